/*
 * Implements IValue as a plain field-backed holder: each getter returns its field and each setter
 * overwrites it. There is no validation and no derived value, so the state is only what callers
 * last set.
 */
package galileo.base.value;

import java.math.BigDecimal;
import java.util.List;

public class Value implements IValue {
	private long begin;
	private long until;
	/**
	 * Stored by reference, because setList keeps the caller's list, so later changes to that list
	 * show through getList.
	 */
	private List list;
	private Object msg;
	private Object object;
	private long size;
	private int order;
	/**
	 * Stays null until setConsultaid is called, while the long and int fields start at zero.
	 */
	private BigDecimal consultaid;
	private int column_order;
	public BigDecimal getConsultaid() {
		return consultaid;
	}

	public void setConsultaid(BigDecimal consultaid) {
		this.consultaid = consultaid;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getColumn_order() {
		return column_order;
	}

	public void setColumn_order(int column_order) {
		this.column_order = column_order;
	}

	
	
	
	public long getBegin() {
		return begin;
	}

	public List getList() {
		return list;
	}

	public Object getMsg() {
		return msg;
	}
	public Object getObject() {
		return object;
	}

	public long getSize() {
		return size;
	}

	public long getUntil() {
		return until;
	}

	public void setBegin(long begin) {
		this.begin = begin;
	}

	public void setList(List list) {
		this.list = list;
	}

	public void setMsg(Object msg) {
		this.msg = msg;
	}
	public void setObject(Object object) {
		this.object = object;
	}
	public void setSize(long size) {
		this.size = size;
	}

	public void setUntil(long until) {
		this.until = until;
	}

}
