/*
 * JPA entity behind GrupoUsuario, holding a free-text name and an id that the persistence provider
 * generates on persist and for which there is no setter.
 */
package cylaza.common.ejb.user;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Entidade do grupo de usuários.
 */
@Entity
public class GrupoUsuarioBean implements GrupoUsuario, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until persisted; SecurityTest checks that a fresh createGrupoUsuario result has
	 * no id.
	 */
	@Id
	@GeneratedValue
	private Integer idGrupoUsuario;

	private String grupoUsuario;

	public Integer getIdGrupoUsuario() {
		return idGrupoUsuario;
	}

	public String getGrupoUsuario() {
		return grupoUsuario;
	}

	public void setGrupoUsuario(String grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}

}
