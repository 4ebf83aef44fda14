/*
 * Calls a stored procedure through a CallableStatement built from a Parameter list.
 * acoplarParametros writes one placeholder per Param, acoplarValores binds each value by its JDBC
 * type and registers OUT positions, and outputValores copies OUT results back into the same
 * Params. execute runs all of these steps and closes the statement. executeReturnRs stops after
 * binding: the caller executes the statement, calls getParametros, then closes it. Positions
 * follow the order of the Param vector, starting at 1.
 */
package galileo.base.sql;

import galileo.base.string.Cadena;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.Types;
import java.util.Vector;

public class Procedure {

	/**
	 * Overwritten by every call. execute closes it, while executeReturnRs leaves it open for the
	 * caller.
	 */
	CallableStatement cs = null;
	private String SQL;
	
/**
 * 
 * @param procedure
 * @param parametros
 * @param conexion
 * @return
 */	
	public CallableStatement executeReturnRs(String procedure,Parameter parametros,Connection conexion) throws Exception{
		String instr ="";
	
		try{	
		  // With three parameters the text becomes "{call P (?,?,?) }". The text is also kept in
		  // SQL so that getSQL can return it.
		  instr ="{call "+procedure+" "+Cadena.Null(acoplarParametros(parametros))+" }";
		  SQL = instr;
		  cs = conexion.prepareCall(instr);
		  cs = acoplarValores(parametros,cs);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return cs;
	}
	
	/**
	 * Call this only after the caller has executed cs. The OUT values are written into the Params
	 * of the Parameter that was passed in, and that same object is returned.
	 */
	public Parameter getParametros(Parameter parametros, CallableStatement cs) throws Exception{
		try{
			parametros = 	outputValores(parametros,cs);
		    return parametros;	
		}catch(Exception ex){
			// Only a fixed message is kept; the cause and its stack are dropped.
			throw new Exception("Error acoplando parametros de salida");
		}
	}
	/**
	 * 
	 * @param procedure
	 * @param parametros
	 * @param conexion
	 * @return
	 */	
	public boolean execute(String procedure,Parameter parametros,Connection conexion) throws Exception{
		boolean hayResultSet = false;
		try{	
		  cs = conexion.prepareCall("{call "+procedure+" "+this.acoplarParametros(parametros)+" }");
		  cs = acoplarValores(parametros,cs);
		  // true when the first result is a ResultSet. Failures are printed and thrown to the caller.
		  hayResultSet = cs.execute();
		  // OUT values are read here, before the finally block closes the statement, because a
		  // closed statement can no longer be read.
		  parametros = outputValores(parametros,cs);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			try{
				cs.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return hayResultSet;
	}
	/**
	 * 
	 * @param parametros
	 * @return
	 */
	private String acoplarParametros(Parameter parametros){
		// Builds the placeholder list by count. For size 3 it grows "(" then "(?," then "(?,?,"
		// then "(?,?,?)". For size 0 it returns the empty text, so the call has no parentheses.
		String param="";
		Vector parameter = parametros.getParametro();
		int size = parameter.size();
		if(size>0)
			param = "(";
		for(int idx=0;idx<size;idx++){
				if((idx+1)==size)
					param = param+"?)";
				else
				    param = param+"?,";
		}
		return param;
	}
	/**
	 *  
	 * @param parametros
	 * @param cs
	 * @return
	 */
	private CallableStatement acoplarValores(Parameter parametros, CallableStatement cs)throws Exception{
		// Records each type bound so far. The record is added to the error message, which shows
		// how far binding got before it failed.
		StringBuffer sgto = new StringBuffer();
		Param para;
        // JDBC parameter positions start at 1. The position advances for every Param, including
        // types that the switch does not handle, so it always equals the vector index plus one.
        int idxp=1;
		
			try{
				
				Vector parameter = parametros.getParametro();
				int size = parameter.size();
				for(int idx=0;idx<size;idx++){
					para = (Param)parameter.get(idx);

			        switch(para.getTipo()){
		            //caso CHAR
					case Types.CHAR:
				                // A null value binds SQL NULL. There is no "NULL" check here.
				                String objc = (para.getValue()==null) ? null : para.getValue()+"";
								System.err.println(objc);
				                sgto.append("Acoplando char\n");
				                cs.setString(idxp,objc);
					            if(para.getIo()==Parameter.OUT)
					            	cs.registerOutParameter(idxp,para.getTipo());
					            break;
		            //caso NUMERIC
			   		case Types.NUMERIC:
						       BigDecimal objn =  null;
						       // The value must be a String, and "NULL" in any case binds SQL
						       // NULL.
						       if (!((String)para.getValue()).toUpperCase().equals("NULL")){
						           objn =  new BigDecimal((String)para.getValue());
							       cs.setBigDecimal(idxp,objn);
						       }else {
							       cs.setNull(idxp,Types.NUMERIC);		    	
						       }  
						       sgto.append("Acoplando Numeric"+para.getValue()+"\n");				       
						       // An OUT Param is both bound and registered, so the same position
						       // can act as IN OUT. Pure OUT parameters therefore pass "NULL" as
						       // their value, as main does.
						       if(para.getIo()==Parameter.OUT)		    	   
						    	   cs.registerOutParameter(idxp,para.getTipo());
					        break;
		            //caso Decimal
			   		case Types.DECIMAL:
						       // DECIMAL values are bound as doubles, and a null value is bound
						       // with Types.DOUBLE. The OUT registration still uses Types.DECIMAL.
						       Double objdec =  null;
						       if (!((String)para.getValue()).toUpperCase().equals("NULL")){        
							       objdec =  new Double((String) para.getValue());
							       cs.setDouble(idxp,objdec.doubleValue());
						       }else {
							       cs.setNull(idxp,Types.DOUBLE);		    	
						       }  
						       sgto.append("Acoplando real\n");				    	   
						       if(para.getIo()==Parameter.OUT)		    	   
						    	   cs.registerOutParameter(idxp,para.getTipo());
					        break;		    		    	
		            //caso Integer
			   		case Types.INTEGER:
						       // Integer parsing accepts only whole-number text: "42" binds 42,
						       // while "12.5" throws NumberFormatException. That error surfaces
						       // through the catch block below.
						       Integer obji =  null;
						       if (!((String)para.getValue()).toUpperCase().equals("NULL")){        
						           obji =  new Integer((String) para.getValue());
							       cs.setInt(idxp,obji.intValue());
						       }else {
							       cs.setNull(idxp,Types.INTEGER);		    	
						       }  
						       sgto.append("Acoplando Integer\n");						    	   
						       if(para.getIo()==Parameter.OUT)		    	   
						    	   cs.registerOutParameter(idxp,para.getTipo());
					        break;		    		    	
			   		// FLOAT is bound with setFloat, while a null value is bound as Types.DOUBLE.
			   		case Types.FLOAT:
						       Float objf =  null;
						       if (!((String)para.getValue()).toUpperCase().equals("NULL")){        
							       objf =  new Float((String) para.getValue());
							       cs.setFloat(idxp,objf.floatValue());
						       }else {
							       cs.setNull(idxp,Types.DOUBLE);		    	
						       }  
						       sgto.append("Acoplando Float\n");						    	   
						       if(para.getIo()==Parameter.OUT)		    	   
						    	   cs.registerOutParameter(idxp,para.getTipo());
					        break;		    	    	
			   		case Types.REAL:
						       Double objr =  null;
						       if (!((String)para.getValue()).toUpperCase().equals("NULL")){        
						           objr =  new Double((String) para.getValue());
							       cs.setDouble(idxp,objr.doubleValue());
						       }else {
							       cs.setNull(idxp,Types.DOUBLE);		    	
						       }  
						       sgto.append("Acoplando real\n");						    	   
						       if(para.getIo()==Parameter.OUT)		    	   
						    	   cs.registerOutParameter(idxp,para.getTipo());
					        break;		        		    	
			   		case Types.DOUBLE:
						       Double objdouble =  null;
						       if (!((String)para.getValue()).toUpperCase().equals("NULL")){        
						    	   objdouble =  new Double((String) para.getValue());
							       cs.setDouble(idxp,objdouble.doubleValue());
						       }else {
							       cs.setNull(idxp,Types.DOUBLE);		    	
						       }  
						       sgto.append("Acoplando real\n");						    	   
						       if(para.getIo()==Parameter.OUT)		    	   
						    	   cs.registerOutParameter(idxp,para.getTipo());
					        break;		        	    	
		               //caso Varchar
			   		case Types.VARCHAR:
                         sgto.append("Acoplando Varchar\n");
                         String objS = "";						
                         System.err.println("para "+para);
                         System.err.println("cs "+cs);
			   			 // The value must be a String. "NULL" in any case binds SQL NULL, so the
			   			 // literal text "null" cannot be sent as a VARCHAR value.
			   			 if(!((String)para.getValue()).toUpperCase().equals("NULL")){
                             objS =  para.getValue()+"";
                             cs.setString(idxp,objS);
			   			 }else
			   				cs.setNull(idxp,Types.VARCHAR);
					       if(para.getIo()==Parameter.OUT)		    	   
					    	   cs.registerOutParameter(idxp,Types.VARCHAR);
				        break;	
		                //caso Date
			   		case Types.DATE:
			   			Date objD = null;
						sgto.append("Acoplando Date\n");
			   			// String.valueOf turns a Java null into "null", so both null and "NULL"
			   			// bind SQL NULL. Any other value must be a java.sql.Date, or the cast
			   			// fails.
			   			if(!String.valueOf(para.getValue()).toUpperCase().equals("NULL")){
			   			  objD  = (Date)para.getValue();
			   			  cs.setDate(idxp,objD);
			   			}else{
			   				cs.setNull(idxp,Types.DATE);			    				   
			   			}
					       if(para.getIo()==Parameter.OUT)		    	   
					    	   cs.registerOutParameter(idxp,Types.DATE);
				        break;	         						       

			        }	  
					// Types outside the switch bind nothing, yet still use up a position.
					idxp = idxp + 1;
				}
				return cs;
				
			}catch(Exception e){
				e.printStackTrace();
				// The message joins the cause's message with the binding record, for example
				// "...-Acoplando Varchar\nAcoplando Numeric200701\n".
				throw new Exception("Acoplando valores al procedimiento  "+e.getMessage()+"-"+sgto.toString());
			}
		
	}
	/**
	 * 
	 * @param parametros
	 * @param cs
	 * @return
	 * @throws Exception
	 */
	private Parameter outputValores(Parameter parametros, CallableStatement cs) throws Exception{
        int idxp=1;
        Param para;
		
			try{
				
				Vector parameter = parametros.getParametro();
				int size = parameter.size();
				for(int idx=0;idx<size;idx++){
					para = (Param)parameter.get(idx);
				    // Only OUT Params are read. The position still advances for IN Params below,
				    // so each OUT value is read from its own placeholder.
				    if(para.getIo()==Parameter.OUT)
				        switch(para.getTipo()){
		              //caso CHAR
					  case Types.CHAR:
					             para.setOutvalue(cs.getString(idxp));
						         break;
		              //caso NUMERIC
			   		  case Types.NUMERIC:
			   		         // Read as double. SQL NULL reads as 0, as it does for the int, float
			   		         // and double getters.
			   		         para.setOutvalue(new Double(cs.getDouble(idxp)));
				                 break;
		              //caso Integer
			   		  case Types.INTEGER:
							     para.setOutvalue(new Integer(cs.getInt(idxp)));		    		    	
				                 break;	
			   		  case Types.FLOAT:
								 para.setOutvalue(new Float(cs.getFloat(idxp)));
                                 break;
			   		  case Types.DECIMAL:
			   		  case Types.REAL:
				                 // REAL and DECIMAL come back as BigDecimal.
				                 para.setOutvalue(cs.getBigDecimal(idxp));
				                 break;		    	    	
			   		  case Types.DOUBLE:
								 para.setOutvalue(new Double(cs.getDouble(idxp)));
				                 break;		        		    	
			   		  case Types.VARCHAR:
			   		        para.setOutvalue(cs.getString(idxp));
			   		        break;		        	    	
		               //caso Date
			   		 case Types.DATE:
				            para.setOutvalue(cs.getDate(idxp));		    		    	
				            break;	         						       

			        }
				    idxp = idxp + 1;
				    
				}
				// Sets the same vector that was read above, so the Params' contents change while
				// the list itself stays the same.
				parametros.setParametro(parameter);
				return parametros;
			}catch(Exception e){
				// Keeps only the cause's message.
				throw new Exception("OUT valores al procedimiento  "+e.getMessage());
			}
	}
	/**
	 * 
	 * @return
	 */
    public static Connection getConectionSqlServer(){
       // Returns null if the driver or the connection fails. The user and password are settings:
       // -DSQLSERVER.user=... -DSQLSERVER.password=...
       Connection cn=null;
       try {                    
         Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver").newInstance();
         String url = "jdbc:microsoft:sqlserver://dbserver.example:1433;SelectMethod=cursor;DatabaseName=ProduccionDB";
         cn = DriverManager.getConnection(url,System.getProperty("SQLSERVER.user"),System.getProperty("SQLSERVER.password"));
         System.err.println("La Cnn fue:"+cn);
    }catch (Exception cnfe){
                  System.err.println("Unable to load database driver");
                  System.err.println("Details : "+cnfe);
           }
         return cn;
    }	
    /**
     * 
     * @param args
     */
	public static void main (String args[]){
		// Shows the manual order of calls: executeReturnRs binds the values, executeQuery runs the
		// statement, getParametros reads the OUT values, and getOutValue takes 0-based vector
		// indexes. Index 4 is the VARCHAR OUT and index 3 is the NUMERIC OUT.
		CallableStatement cs = null;
		
		try{
			Procedure proc = new Procedure();
			Connection con = getConectionSqlServer();
			Parameter parameter = new Parameter();
			
			parameter.setParametro(Types.VARCHAR,"30",Parameter.IN);
			parameter.setParametro(Types.NUMERIC,"200701",Parameter.IN);
			parameter.setParametro(Types.NUMERIC,"200703",Parameter.IN);
			parameter.setParametro(Types.NUMERIC,"NULL",Parameter.OUT);
			parameter.setParametro(Types.VARCHAR,"NULL",Parameter.OUT);
            cs = proc.executeReturnRs("DBO.PCN_FIN_MERMACORTADA",parameter,con);
            
            cs.executeQuery();
            proc.getParametros(parameter,cs);
            System.err.println("nO "+parameter.getOutValue(4));
            System.err.println(parameter.getOutValue(3));
            // The statement and connection are closed only when no exception is thrown.
            cs.close();
            con.close();
			
		}catch(Exception cnfe){	
            cnfe.printStackTrace();
        	System.err.println("Details : "+cnfe);
		}
			
	}
	/**
	 * Returns the call text built by the last executeReturnRs. execute does not set it.
	 */
	public String getSQL() {
		return SQL;
	}
	public void setSQL(String sql) {
		SQL = sql;
	}
}
