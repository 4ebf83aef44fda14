// Stand-in for WebLogic's OracleStruct (the application server is not served by any registry):
// only what StructAdapter calls. Under WebLogic the server hands these in.
package weblogic.jdbc.vendor.oracle;

import java.sql.SQLException;

import oracle.sql.StructDescriptor;

public interface OracleStruct {

	public StructDescriptor getDescriptor() throws SQLException;

	public Object[] getAttributes() throws SQLException;
}
