package cylaza.auth.manager;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.criteria.CriteriaManager;
import cylaza.auth.interceptor.EntidadeEmUsoExceptionInterceptor;
import cylaza.auth.service.LoginService;
import cylaza.common.ejb.user.Usuario;

import cylaza_base.model.bean.UsuarioMisto;
import cylaza_base.model.bean.UsuarioMistoBean;

@Stateless
@LocalBinding(jndiBinding="UsuarioManagerBean/local")
public class UsuarioManagerBean implements UsuarioManager,Serializable {

	private static final long serialVersionUID = 4290200032053536921L;
	private static final Log log = LogFactory.getLog(UsuarioManagerBean.class);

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
	 * Apaga uma instância
	 */
	@Interceptors(EntidadeEmUsoExceptionInterceptor.class)
	public void delete(Usuario persistentInstance) {

		log.debug("deleting Usuario instance");

		// remove needs a managed instance, and a detached one would throw
		// IllegalArgumentException, so it is merged first. The interceptor turns JDBC failures
		// raised by the delete into EntidadeEmUsoException.
		persistentInstance = em.merge(persistentInstance);
		em.remove(persistentInstance);
		log.debug("delete successful");
	}

	/**
	 * Obtém o usuário pelo ID.
	 */	
	public Usuario findById(Integer id) {

		log.debug("getting Usuario instance with id: " + id);
		Usuario instance = em.find(UsuarioMistoBean.class, id);
		if (instance==null){
			log.debug("get successful, no instance found");
		}else{
			log.debug("get successful, instance found");
		}
		return instance;
	}


	/**
	 * Obtém o usuário pelo login.
	 * @param login
	 * @return
	 */
	public Usuario findByLogin(String login){

		log.debug("getting Usuario instance with login: " + login);

		Criteria criterio = criteriaManager.createCriteria(UsuarioMistoBean.class);
		// Only the first match is returned. If several rows share the login, which one wins
		// depends on database order.
		criterio.add(Restrictions.eq("login", login) );
		List<Usuario> results = criterio.list();

		if (results!=null){
			if (results.size()==0){
				return null;
			}else{
				return results.get(0);
			}
		}

		return null;
	}



	/**
	 * 
	 * Salva ou atualiza o usuário.
	 * @param usuario
	 */
	public void saveOrUpdate(Usuario usuario) {
		log.debug("Inserindo/atualizando usuário.");

		// A null id marks a new user, so it is persisted. Otherwise merge copies its state onto a
		// managed copy, and the object passed in stays detached.
		if (usuario.getIdUsuario()==null){
			em.persist(usuario);
		}else{
			em.merge(usuario);	
		}

		log.debug("Sucesso ao inserir/alterar usuário.");
	}

	/**
	 * 
	 * Obtém a lista de usuários por parâmetro
	 * @param usuario
	 * @param login
	 * @param grupo
	 * @return
	 */
	public List<Usuario> findUsuario(String usuario, String login, String grupo){


		log.debug("Buscando os usuários - nome: " + usuario + "; login:" + login + "; Grupo: " + grupo );

		Criteria criteria = criteriaManager.createCriteria(UsuarioMistoBean.class);		

		// Null or empty filters are skipped. With all three empty, every user is returned.
		if (usuario!=null && !usuario.equals("")){
			criteria.add( org.hibernate.criterion.Restrictions.like( "usuario" , "%" + usuario + "%" ).ignoreCase());
		}
		if (login!=null && !login.equals("")){
			criteria.add( org.hibernate.criterion.Restrictions.like( "login" , "%" + login + "%" ).ignoreCase());
		}
		if (grupo!=null && !grupo.equals("")){

			//Acrescenta a associação
			Criteria criterioGrupo = criteria.createCriteria("grupoUsuario");
			// The nested criteria joins the grupoUsuario association as an inner join, so users
			// without a group drop out whenever a group filter is given.
			criterioGrupo.add( org.hibernate.criterion.Restrictions.like( "grupoUsuario" , "%" + grupo + "%" ).ignoreCase());

		}

		//Log
		log.debug("Criterio: " + criteria.toString() );

		//Ordena do resultado
		List<Usuario> results = criteria.list();				
		// Sorts in memory by the usuario property with a Collator for the default locale. Accent
		// and case ordering therefore follow that locale, not the database collation.
		Collections.sort(results, new BeanComparator("usuario",Collator.getInstance()));

				
		//Log
		log.debug("A busca por usuários retornou: " + results.size());

		return results;

	}

	/**
	 * 
	 * Obtém todos os usuários
	 * @return
	 */
	public List<Usuario> findAll(){

		log.debug("Buscando todos os usuários.");
		Criteria criteria = criteriaManager.createCriteria(UsuarioMistoBean.class);
		List<Usuario> results = criteria.list();	
				
		log.debug("A busca retornou: " + results.size());

		return results;

	}
	

	/**
	 * Obtém o usuário a partir do login
	 * 
	 * @param loginUsuarioMisto
	 * @return
	 */
	public UsuarioMisto findByLoginUsuarioMisto(String loginUsuarioMisto){

		Criteria criterio = criteriaManager.createCriteria(UsuarioMistoBean.class);
		criterio.add(Restrictions.eq("login", loginUsuarioMisto) );
		List<UsuarioMisto> results = criterio.list();

		if (results!=null){
			if (results.size()==0){
				return null;
			}else{
				return results.get(0);
			}
		}

		return null;
	}
	
	
	/**
	 * 
	 * Injeção do login service
	 */
	@EJB
	private LoginService loginService;

	/**	
	 * 
	 * Obtém o usuário pelo usuário logado. Esse método deve ser utilizado para verificar regras que necessitam
	 * do usuário logado. Caso necessite do login, deve ser utilizado findByLogin (Regras que não necessitam) 
	 * do usuário logado para permitir testes automatizados.
	 * @return
	 */
	public UsuarioMisto getUsuarioAtivo(){

		// When the user.mock system property is set, it replaces the logged-in caller, so rules
		// can run in automated tests without authentication.
		String name = System.getProperty("user.mock");
		
		if ( name==null )
			name = loginService.getUsuarioLogado().getName();
				
		return findByLoginUsuarioMisto(name);
	}

	
	public Usuario createUsuario() {
		return new UsuarioMistoBean();
	}

	
	/**
	@inheritDoc
	*/
	public void inativarUsuario(Integer idUsuario) {
		// em.find returns null for an unknown id, which makes the next line throw
		// NullPointerException. Because the entity is managed, the change is written at flush or
		// commit without an explicit merge.
		UsuarioMistoBean usuario = em.find(UsuarioMistoBean.class, idUsuario);
		usuario.setAtivo(false);
	}
	
}
