package cylaza.auth.manager;

import java.util.Collection;
import java.util.List;

import cylaza.common.ejb.user.GrupoUsuario;

/**
 * Interface local do gerenciador de grupos de usuários.
 */
public interface GrupoUsuarioManager {

	GrupoUsuario findById(Integer id);

	/**
	 * Matches part of the name, ignoring case: "PERA" finds "Operadores".
	 */
	List<GrupoUsuario> findByNome(String nome);

	Collection<GrupoUsuario> getAll();

	/**
	 * The new group is unsaved, so its id is null.
	 */
	GrupoUsuario createGrupoUsuario();

}
