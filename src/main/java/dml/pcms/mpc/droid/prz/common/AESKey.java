/*
 * Holds the text whose bytes AES uses as its key.
 */
package dml.pcms.mpc.droid.prz.common;

/**
 * Key text for AES; its UTF-8 bytes are the key material.
 */
public class AESKey {
	public String Key = "";

	public AESKey() {
	}
}
