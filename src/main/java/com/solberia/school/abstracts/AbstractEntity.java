/*
 * Common Serializable base for entity classes, with a fixed serialVersionUID.
 */
package com.solberia.school.abstracts;

import java.io.Serializable;

public abstract class AbstractEntity implements Serializable{
	
	private static final long serialVersionUID = 7884931724078652577L;

}
