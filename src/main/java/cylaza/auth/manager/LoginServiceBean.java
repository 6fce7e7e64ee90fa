package cylaza.auth.manager;

import java.security.Principal;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.service.LoginService;

/*
 * Classe que implementa o serviço de login
 * 
 */
@Stateless
@LocalBinding(jndiBinding="LoginServiceBean/local")
public class LoginServiceBean implements LoginService {

	/* Injeção do contexto da sessão */
	@Resource
    private SessionContext ctx;
	
	
	
	/**
	 * 
	 * Obtém o usuário logado.
	 * 
	 * @return
	 */
	public Principal getUsuarioLogado() {
	
		// Returns the authenticated caller as the container reports it. An unauthenticated call
		// gives the container's anonymous principal rather than null.
		return ctx.getCallerPrincipal();
	}


	
}
