package kairos.memorymap.managers;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IFieldManagerBuilder;
import kairos.memorymap.IMemoryMapContext;

/** Manager summarizing a value as a slot named after the field and the value's
 * simple class name, holding the value's textual representation. EG: <BR>
 * <tt> sb:StringBuilder = hello </tt>
 * */

public class SlotFieldManager extends AFieldManager {

    public static final IFieldManagerBuilder SINGLETON = new Builder();
    
    private SlotFieldManager( Context context )
    {
        super( context );
    }

    @Override
    public final void dealWith( IMemoryMapContext map )
    {
        Class<?> fieldType = fieldValue.getClass();
        // The slot is named "field:SimpleClassName"; for example, "sb:StringBuilder" for a
        // StringBuilder, or "a:int[]" for an int array.
        map.addSlot( fieldName+":"+fieldType.getSimpleName() , fieldValue.toString() );
    }

    
    private static class Builder implements IFieldManagerBuilder
    {
        @Override
        public IFieldManager build( Context context )
        {
            return new SlotFieldManager( context );
        }

        /**
         * Overlaps ReferenceFieldManager, which also accepts every non-null value.
         */
        @Override
        public boolean accept( Object value )
        {
            // accepts all non-null references
            return value != null;
        }
    }

}
