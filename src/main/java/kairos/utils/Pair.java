/*
 * Holds two values, returned by getters and printed by toString as <first, second>.
 */
package kairos.utils;

public class Pair<A,B> {

	private A p1;
	private B p2;
	
	public Pair(A a, B b) {
		this.p1 = a;
		this.p2 = b;
	}
	
	public A getP1() {
		return p1;
	}
	
	public B getP2() {
		return p2;
	}
	
	public String toString() {
		return "<"+p1+", "+p2+">";
	}
	
}
