/*
 * Named user group whose id can be read but not set.
 */
package cylaza.common.ejb.user;

/**
 * Grupo de usuários.
 */
public interface GrupoUsuario {

	Integer getIdGrupoUsuario();

	String getGrupoUsuario();

	void setGrupoUsuario(String grupoUsuario);

}
