/*
 * Context asks builders in order, and the first one whose accept is true builds the field's
 * manager.
 */
package kairos.memorymap;

public interface IFieldManagerBuilder
{
	boolean accept(Object fieldValue);
	IFieldManager build(Context c);
}
