/*
 * Unchecked signal of missing data that makes the EJB container roll back the transaction.
 */
package base.exception;

import javax.ejb.ApplicationException;

/**
 * Dado não encontrado.
 */
@ApplicationException(rollback = true)
public class DataNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
