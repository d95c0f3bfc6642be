/*
 * Immutable holder of an int and an optional String; the one-argument constructor leaves the text
 * null.
 */
package com.galrafen.framework.bean;

/**
 * 键值对
 */
public final class Pair {

	private int number;
	private String text;

	public Pair(int number) {
		this.number = number;
	}

	public Pair(int number, String text) {
		this.number = number;
		this.text = text;
	}
	public final int getNumber() {
		return number;
	}
	public final String getText() {
		return text;
	}
}
