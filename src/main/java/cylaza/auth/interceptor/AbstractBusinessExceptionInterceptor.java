package cylaza.auth.interceptor;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;

import org.hibernate.JDBCException;

/**
 * 
 * Interceptador para padronizar as exceções de negócio lançadas pelos beans. 
 *
 *
 */
public abstract class AbstractBusinessExceptionInterceptor {

	//Obtém o entity manager 
	@PersistenceContext(unitName="cylazaService")
	private EntityManager em;

	@AroundInvoke
	public  Object  intercept(InvocationContext ctx) throws Exception {    
		try{

			// The flush comes after proceed and inside the try. Constraint violations from the
			// intercepted method therefore surface here, where they can be translated, instead of
			// at commit.
			Object ret = ctx.proceed();
			//Força um flush das entidades com uma operação de escrita para testar integridade de dados.
			em.flush();
			return ret;

		}catch(PersistenceException e){
			
			// Only a JDBC-level cause is translated. Any other PersistenceException is rethrown
			// unchanged, and so is this one if throwException returns without throwing.
			if (e.getCause() instanceof JDBCException){
				JDBCException jdbce = (JDBCException)e.getCause();
				throwException(jdbce);
			}
			throw e;

		}


	}

	/**
	 * 
	 * Cada classe concreta deve lançar uma exceção de negócio específica.
	 * 
	 * @param jdbce
	 * @throws Exception
	 */
	protected abstract void throwException(JDBCException jdbce) throws Exception; 

}
