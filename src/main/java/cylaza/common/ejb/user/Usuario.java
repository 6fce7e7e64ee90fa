/*
 * User record with display name, login and group; the id has only a getter.
 */
package cylaza.common.ejb.user;

/**
 * Usuário do sistema.
 */
public interface Usuario {

	Integer getIdUsuario();

	String getUsuario();

	void setUsuario(String usuario);

	String getLogin();

	void setLogin(String login);

	GrupoUsuario getGrupoUsuario();

	void setGrupoUsuario(GrupoUsuario grupoUsuario);

}
