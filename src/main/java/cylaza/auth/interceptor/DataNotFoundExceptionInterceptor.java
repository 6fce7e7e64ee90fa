/*
 * Turns a JDBCException found by the parent interceptor inside a PersistenceException into a
 * DataNotFoundException, without passing on the JDBC error.
 */
package cylaza.auth.interceptor;

import base.exception.DataNotFoundException;

import org.hibernate.JDBCException;

/**
 * 
 * Interceptador para padronizar a exceção DataNotFoundException.
 *
 *
 */
public class DataNotFoundExceptionInterceptor extends
		AbstractBusinessExceptionInterceptor {

	protected void throwException(JDBCException jdbce) throws Exception {
		throw new DataNotFoundException();
	}
	

}
