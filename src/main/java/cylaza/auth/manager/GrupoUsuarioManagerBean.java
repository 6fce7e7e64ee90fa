/*
 * Looks up user groups, either by primary key through the EntityManager or by name and in full
 * through Hibernate Criteria from the injected CriteriaManager bean, which reads the same
 * cylazaService persistence unit. Queries run against GrupoUsuarioBean but hand back the
 * GrupoUsuario interface type. No method here writes data, and createGrupoUsuario only builds an
 * unsaved instance.
 */
package cylaza.auth.manager;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.criteria.CriteriaManager;
import cylaza.common.ejb.user.GrupoUsuario;
import cylaza.common.ejb.user.GrupoUsuarioBean;

/**
 * 
 * Classe que gerencia os grupos de usuários do sistema.
 *
 *
 */
@Stateless
@LocalBinding(jndiBinding="GrupoUsuarioManagerBean/local")
public class GrupoUsuarioManagerBean implements GrupoUsuarioManager,Serializable{

	private static final long serialVersionUID = 8436281339640530619L;
	private static final Log log = LogFactory.getLog(GrupoUsuarioManagerBean.class);
	
	/**
	 * 
	 * Implementação do criteria.
	 */
	@EJB(beanName="JBossCriteriaManagerBean")
	private CriteriaManager criteriaManager;
	
	/*Injeção do Entity Manager*/
	@PersistenceContext(unitName="cylazaService")
	private EntityManager em;	
	
	
	/**
	 * Obtém o grupo pelo ID.
	 */	
	public GrupoUsuario findById(Integer id) {
		log.debug("getting GrupoUsuario instance with id: " + id);
		    // em.find returns null when no row has this id, and that null goes straight back to
		    // the caller.
		    GrupoUsuario instance = em.find(GrupoUsuarioBean.class, id);
		    if (instance==null){
		    	log.debug("get successful, no instance found");
		    }else{
		    	log.debug("get successful, instance found");
		    }
		    return instance;
	}
	
	
	public List<GrupoUsuario> findByNome(String nome){
		
		log.debug("Iniciando busca do grupo " + nome);
		List<GrupoUsuario> results = null;
			
		// The name is wrapped in % on both sides and matched case-insensitively, so nome "adm"
		// matches "Administradores"; a null nome becomes the pattern %null%.
		Criteria criteria = criteriaManager.createCriteria(GrupoUsuarioBean.class);			
		//Acrescenta o critério.
		criteria.add( org.hibernate.criterion.Restrictions.like( "grupoUsuario" , "%" + nome + "%" ).ignoreCase());
		
		results = criteria.list();
		
		log.debug("A busca retornou: " + results.size());

		return results;

		
	}
	
	
	/**
	 * 
	 * Obtém todos os grupos
	 * @return
	 */
	public Collection<GrupoUsuario> getAll(){
		
		Criteria criteria = criteriaManager.createCriteria(GrupoUsuarioBean.class);
		// No restriction is added, so every group row is returned.
		return criteria.list();
	}



	public GrupoUsuario createGrupoUsuario() {
		// Returns a new transient bean that is not persisted here.
		return new GrupoUsuarioBean();
	}
	
	
}
