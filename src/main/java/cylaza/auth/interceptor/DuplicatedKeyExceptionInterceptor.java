/*
 * Turns a JDBCException found by the parent interceptor inside a PersistenceException into a
 * DuplicatedKeyException, handing the JDBC error to its constructor.
 */
package cylaza.auth.interceptor;

import base.exception.DuplicatedKeyException;

import org.hibernate.JDBCException;

/**
 * 
 * Interceptador para padronizar a exceção DuplicatedKeyException.
 *
 *
 */
public class DuplicatedKeyExceptionInterceptor extends
		AbstractBusinessExceptionInterceptor {

	protected void throwException(JDBCException jdbce) throws Exception {
		throw new DuplicatedKeyException(jdbce);
	}

}
