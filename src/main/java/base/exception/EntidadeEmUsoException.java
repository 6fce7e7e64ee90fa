package base.exception;

import javax.ejb.ApplicationException;

/**
 * Entidade em uso por outro registro.
 */
@ApplicationException(rollback = true)
public class EntidadeEmUsoException extends RuntimeException {

	/**
	 * delete throws this when another table still references the user.
	 */
	private static final long serialVersionUID = 1L;

}
