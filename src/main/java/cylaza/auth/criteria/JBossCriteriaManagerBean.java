package cylaza.auth.criteria;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.jboss.annotation.ejb.LocalBinding;
import org.jboss.ejb3.entity.HibernateSession;

/**
 * 
 * Implementa a interface do criteiro do Hibernate para JBoss
 * 
 */
@Stateless
@LocalBinding(jndiBinding="JBossCriteriaManagerBean/local")
public class JBossCriteriaManagerBean implements CriteriaManager{

	@PersistenceContext(unitName="cylazaService")
	private EntityManager em;
	

	/**
	 * Casts the injected EntityManager to JBoss's HibernateSession, so this bean works only under
	 * JBoss with Hibernate. With any other provider the cast throws ClassCastException.
	 */
	public Criteria createCriteria(Class<?> clazz) {
		
		// Obtém a implementação do Criteria para jBoss
		HibernateSession hibernateSession = (HibernateSession)em;
		Session session = hibernateSession.getHibernateSession();
		
		return session.createCriteria(clazz);
		
	}

	
}
