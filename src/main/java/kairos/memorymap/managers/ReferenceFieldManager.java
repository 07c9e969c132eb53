/*
 * Handles any non-null value by referencing the map that context.buildMapForObject returns for it,
 * with null as the first argument. The slot is added with addReference rather than addSlot.
 */
package kairos.memorymap.managers;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IFieldManagerBuilder;
import kairos.memorymap.IMemoryMapContext;

public class ReferenceFieldManager extends AFieldManager {

    public static final IFieldManagerBuilder SINGLETON = new Builder();

    
    private ReferenceFieldManager( Context context )
    {
        super( context );
    }

    @Override
    public final void dealWith( IMemoryMapContext map )
    {
        map.addReference( fieldName, context.buildMapForObject( null, fieldValue ) );
    }

    
    private static class Builder implements IFieldManagerBuilder
    {
        @Override
        public IFieldManager build( Context context )
        {
            return new ReferenceFieldManager( context );
        }
        
        @Override
        public boolean accept( Object value )
        {
            return value != null;
        }
    }
}
