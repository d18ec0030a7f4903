/*
 * Status payload of a history row; Gson sets it, as nothing else does.
 */
package com.soltera.objects;

import java.io.Serializable;

public class GasData4T12 implements Serializable {
	private int status;

	public int getStatus() {
		return status;
	}
}
