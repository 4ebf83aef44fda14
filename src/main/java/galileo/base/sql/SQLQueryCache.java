/*
 * Builds final SQL text from query text that contains ?:name placeholders. Each value comes from a
 * Parameter list and is either quoted or checked as a number, and the result can then be prepared
 * as a CallableStatement on the caller's connection. Query text requested by id comes from the
 * LoaderSQLQuery singleton obtained in the constructor. Each prepare method collects
 * placeholder-to-value pairs in an ordered map, and acoplar substitutes them all in one
 * left-to-right pass. The SQL built last is kept in a field that every prepare call overwrites and
 * getSQL returns.
 */
package galileo.base.sql;

import galileo.base.exception.SQLCacheException;
import galileo.base.string.Cadena;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class SQLQueryCache {
    
    /**
     * Source of query text by id, set once by the constructor and used by prepareSQL and the
     * String-returning prepareXSQL.
     */
    private LoaderSQLQuery SQLQuery = null;
    /**
     * Holds the SQL built by the latest prepare call on this instance; it stays empty until one
     * runs.
     */
    private String SQL = "";
    
    public SQLQueryCache() throws Exception{
        
        try {
            
            // Any failure to get the loader is printed and rethrown as a plain Exception, so no
            // instance exists without a loader.
            SQLQuery = LoaderSQLQuery.getInstance();
        } catch (SQLCacheException sqe) {
            
            sqe.printStackTrace();
            throw new Exception ("Error al construir el LoaderSQLQuery ");
        } catch (Exception e) {
            
            e.printStackTrace();
            throw new Exception ("Error al construir el LoaderSQLQuery ");
        }
    }
    
     /**
     * Prepara el Statement del query recibido
     * @param conexion Connection.
     * @param parametros Parameter.
     * @param idSQL String.
     * @return Callablestatement. cs
     * @throws Exception
     */
    public CallableStatement prepareSQL(Connection conexion, Parameter parametros, String idSQL)throws Exception {
        
        CallableStatement cs = null;
        try {
            
            
            // The looked-up text is passed through Cadena.Null here, while the String-returning
            // prepareXSQL uses the raw lookup.
            SQL = Cadena.Null(SQLQuery.getSQL(idSQL));
            Vector parameter = parametros.getParametro();
            Param para = null;
            int size = parameter.size();
            // Values are collected by placeholder and put in one pass over the query text, so the
            // text of a value is never searched for placeholders.
            LinkedHashMap valores = new LinkedHashMap();
            for(int idx = 0; idx < size; idx++ ){
                
                para = (Param)parameter.get(idx);
                
                // Types without a case are skipped, so their placeholders stay in the text as
                // written. Keys are "?:" plus the trimmed name, and a repeated name keeps its
                // first map position but takes the later value.
                switch (para.getTipo()) {
                    
                    case Types.VARCHAR:
                        // A null value and any case of the value "NULL" are inserted bare, so the
                        // database gets SQL NULL rather than the text 'NULL'. A value that is not a
                        // String fails the cast, and that failure is reported through the catch below.
                        if(para.getValue()!=null && !((String)para.getValue()).toUpperCase().equals("NULL")){
                            valores.put("?:"+((String)para.getName()).trim(), literal(para.getValue()));
                        }else {
                            valores.put("?:"+((String)para.getName()).trim(), para.getValue()+"");
                        }
                        break;
                    case Types.NUMERIC:
                        // All numeric types go through numero, so text that is not a number fails
                        // here and is reported through the catch below.
                        valores.put("?:"+((String)para.getName()).trim(), numero(para.getValue()));
                        break;
                    case Types.REAL:
                        valores.put("?:"+((String)para.getName()).trim(), numero(para.getValue()));
                        break;
                    case Types.INTEGER:
                        valores.put("?:"+((String)para.getName()).trim(), numero(para.getValue()));
                        break;
                    case Types.DOUBLE:
                        valores.put("?:"+((String)para.getName()).trim(), numero(para.getValue()));
                        break;
                    case Types.FLOAT:
                        valores.put("?:"+((String)para.getName()).trim(), numero(para.getValue()));
                        break;
                        
                    // CHAR follows the same rule as VARCHAR: bare for null or NULL, quoted
                    // otherwise.
                    case Types.CHAR:
                        if(para.getValue()!=null && !((String)para.getValue()).toUpperCase().equals("NULL")){
                            valores.put("?:"+((String)para.getName()).trim(), literal(para.getValue()));
                        }else {
                            valores.put("?:"+((String)para.getName()).trim(), para.getValue()+"");
                        }
                        break;
                        
                }
            }
            // Example: "WHERE a=?:ID AND b=?:NOM" with ID=5 as INTEGER and NOM=O'Neil as VARCHAR
            // becomes "WHERE a=5 AND b='O''Neil'".
            SQL = acoplar(SQL, valores);
            
            
            // The connection is checked only after substitution, so a bad value is reported before
            // a null connection would be.
            if(conexion==null)
                throw new Exception("La conexión es nula  ");
            cs = conexion.prepareCall(SQL);
            
        } catch (Exception e) {
            // Every failure, including a ClassCastException from a value that is not a String, is
            // printed and rethrown with this prefix and only the original message.
            e.printStackTrace();
            throw new Exception ("Acoplando valores al Query  "+e.getMessage());
        }
        return cs;
    }
    
    /**
     * Prepara el Statement de la SQL recibida.
     * @param conexion Connection.
     * @param parametros Parameter.
     * @param sqlQuery String.
     * @return Callablestatement. cs
     * @throws Exception
     */
    public CallableStatement prepareXSQL(Connection conexion, Parameter parametros, String sqlQuery)throws Exception {
        
        CallableStatement cs = null;
        try {
            
            
            // Uses the caller's query text directly instead of looking it up by id.
            SQL = sqlQuery;
            
            Vector parameter = parametros.getParametro();
            Param para = null;
            int size = parameter.size();
            LinkedHashMap valores = new LinkedHashMap();
            for(int idx = 0; idx < size; idx++ ){
                
                para = (Param)parameter.get(idx);
                
                // Unlike prepareSQL, names are not trimmed and VARCHAR and CHAR are always quoted,
                // so a null value becomes the quoted text 'null' rather than SQL NULL.
                switch (para.getTipo()) {
                    
                    case Types.VARCHAR:
                        valores.put("?:"+((String)para.getName()), literal(para.getValue()));
                        break;
                    case Types.NUMERIC:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                    case Types.REAL:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                    case Types.INTEGER:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                    case Types.DOUBLE:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                    case Types.FLOAT:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                        
                    case Types.CHAR:
                        valores.put("?:"+((String)para.getName()), literal(para.getValue()));
                        break;
                        
                }
            }
            SQL = acoplar(SQL, valores);
            
            
            if(conexion==null)
                throw new Exception("La conexión es nula  ");
            cs = conexion.prepareCall(SQL);
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception ("Acoplando valores al Query  "+e.getMessage());
        }
        return cs;
    }
    
    /**
     * Prepara el SQL recibido.
     * @param parametros Parameter.
     * @param idSQL String.
     * @return String. SQL
     * @throws Exception
     */
    public String prepareXSQL(Parameter parametros, String idSQL) throws Exception {
        
        try {
            
            
            // Looks the text up by id and returns it without preparing a statement. The result is
            // also stored for getSQL.
            SQL = SQLQuery.getSQL(idSQL);
            Vector parameter = parametros.getParametro();
            Param para = null;
            int size = parameter.size();
            LinkedHashMap valores = new LinkedHashMap();
            for(int idx = 0; idx < size; idx++ ){
                
                para = (Param)parameter.get(idx);
                
                switch (para.getTipo()) {
                    
                    case Types.VARCHAR:
                        valores.put("?:"+((String)para.getName()), literal(para.getValue()));
                        break;
                    case Types.NUMERIC:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                    case Types.REAL:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                    case Types.INTEGER:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                    case Types.DOUBLE:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                    case Types.FLOAT:
                        valores.put("?:"+((String)para.getName()), numero(para.getValue()));
                        break;
                        
                    case Types.CHAR:
                        valores.put("?:"+((String)para.getName()), literal(para.getValue()));
                        break;
                        
                }
            }
            SQL = acoplar(SQL, valores);
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception ("Acoplando valores al Query  "+e.getMessage());
        }
        return SQL;
    }
    
    /**
     * Reemplaza cada marcador por su valor en una sola pasada sobre el texto. Donde dos marcadores
     * empiezan en el mismo lugar gana el primero de la lista, como al reemplazarlos en orden.
     */
    private static String acoplar(String sql, LinkedHashMap valores) {
        // With no values the text comes back unchanged, even when it is null.
        if (valores.isEmpty()) {
            return sql;
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        // At each position the keys are tried in insertion order, and the first one that starts
        // there is replaced and skipped over whole. Otherwise one character is copied. Inserted
        // values are never scanned again. Example: with ?:ID inserted before ?:IDX, the text
        // "?:IDX" becomes the ID value followed by X.
        while (i < sql.length()) {
            String marcador = null;
            Iterator iterator = valores.keySet().iterator();
            while (marcador == null && iterator.hasNext()) {
                String clave = (String) iterator.next();
                if (sql.startsWith(clave, i)) {
                    marcador = clave;
                }
            }
            if (marcador == null) {
                sb.append(sql.charAt(i));
                i++;
            } else {
                // A null map value appends the four letters null, which SQL reads as the NULL
                // keyword.
                sb.append(valores.get(marcador));
                i += marcador.length();
            }
        }
        return sb.toString();
    }
    
    /**
     * Literal de texto SQL con las comillas simples duplicadas.
     */
    private static String literal(Object value) {
        // Only single quotes are doubled, so O'Neil becomes 'O''Neil'. A null value gives 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    
    /**
     * Valor numérico SQL; acepta NULL.
     */
    private static String numero(Object value) {
        // The cast means any value that is not a String throws ClassCastException.
        String s = (String) value;
        if (s == null || s.trim().equalsIgnoreCase("NULL")) {
            // A null value, or NULL in any case with surrounding spaces, is returned as given so
            // that it is inserted bare.
            return s;
        }
        // BigDecimal is used only to check the text, and the parsed number is discarded. " 12.5 "
        // passes and is inserted with its spaces, while "12,5" throws NumberFormatException.
        new java.math.BigDecimal(s.trim());
        return s;
    }
    
    /**
     * Obtiene el SQL
     * @return String. SQL
     */
    public String getSQL(){
        

        // Returns "" before any prepare call, and afterwards the text from whichever call ran
        // last.
        return SQL;
    }
    //------------- PARA TESTING -----------------//
    public static void main(String[] args) {
        
                // Exercises Cadena.replace on a fixed string only. No cache or loader is involved.
                String SQL = "SELECT ?:TODO";
                System.err.println(Cadena.replace(SQL,"?:TODO","'2006/17/01 2:16:78'"));
    }
    
}
