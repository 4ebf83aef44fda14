/*
 * Declares a mutable holder contract of paired getters and setters for positions, a size, a list,
 * message and payload objects, two ordering integers and a decimal identifier.
 */
package galileo.base.value;

import java.math.BigDecimal;
import java.util.List;

public interface IValue {
	public long getBegin();

	/**
	 * Raw List type, so callers get elements as unchecked Object values.
	 */
	public List getList();

	public Object getMsg();

	public long getSize();

	public long getUntil();

	public void setBegin(long l);

	public void setList(List list);

	public void setMsg(Object obj);

	public void setObject(Object obj);
	
	public Object getObject();

	public void setSize(long l);

	public void setUntil(long l);
	
	public void setOrder(int value);
	
	public int getColumn_order();

	public int getOrder();

	public void setColumn_order(int column_order);

	public BigDecimal getConsultaid();

	public void setConsultaid(BigDecimal consultaid);
	
}
