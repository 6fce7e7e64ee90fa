package cylaza.auth.service;

import java.security.Principal;

/**
 * Serviço de login.
 */
public interface LoginService {

	Principal getUsuarioLogado();

}
