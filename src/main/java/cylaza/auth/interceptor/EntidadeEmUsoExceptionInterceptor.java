/*
 * Turns a JDBCException found by the parent interceptor inside a PersistenceException into an
 * EntidadeEmUsoException, without passing on the JDBC error.
 */
package cylaza.auth.interceptor;

import base.exception.EntidadeEmUsoException;

import org.hibernate.JDBCException;

/**
 * 
 * Interceptador para padronizar a exceção EntidadeEmUsoException.
 *
 *
 */
public class EntidadeEmUsoExceptionInterceptor extends
		AbstractBusinessExceptionInterceptor {

	protected void throwException(JDBCException jdbce) throws Exception {
		throw new EntidadeEmUsoException();		
	}

}
