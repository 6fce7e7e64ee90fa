/*
 * Unchecked, rollback-marking wrapper around a duplicate-key JDBCException; SecurityTest expects
 * that exception kept as the cause.
 */
package base.exception;

import javax.ejb.ApplicationException;

import org.hibernate.JDBCException;

/**
 * Chave duplicada.
 */
@ApplicationException(rollback = true)
public class DuplicatedKeyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DuplicatedKeyException(JDBCException cause) {
		super(cause);
	}

}
