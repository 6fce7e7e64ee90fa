/*
 * Local business interface for users: lookup by id or exact login, filtered search, save, delete
 * and deactivation, plus the active-flag view and the current user.
 */
package cylaza.auth.manager;

import java.util.List;

import cylaza.common.ejb.user.Usuario;
import cylaza_base.model.bean.UsuarioMisto;

/**
 * Interface local do gerenciador de usuários.
 */
public interface UsuarioManager {

	void delete(Usuario persistentInstance);

	Usuario findById(Integer id);

	Usuario findByLogin(String login);

	void saveOrUpdate(Usuario usuario);

	/**
	 * Null or empty arguments skip that filter; the others match as case-insensitive substrings,
	 * per SecurityTest.
	 */
	List<Usuario> findUsuario(String usuario, String login, String grupo);

	List<Usuario> findAll();

	UsuarioMisto findByLoginUsuarioMisto(String loginUsuarioMisto);

	UsuarioMisto getUsuarioAtivo();

	Usuario createUsuario();

	/**
	 * Inativa o usuário.
	 */
	void inativarUsuario(Integer idUsuario);

}
