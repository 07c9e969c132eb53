/*
 * Handles null field values: the builder accepts exactly null, and dealWith writes the literal
 * text null as the slot value under the field name.
 */
package kairos.memorymap.managers;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IFieldManagerBuilder;
import kairos.memorymap.IMemoryMapContext;

/** Manager that deals with null values */
public class NullFieldManager extends AFieldManager
{

    public static final IFieldManagerBuilder SINGLETON = new Builder();

    private NullFieldManager( Context context )
    {
        super( context );
    }
    

    private static class Builder implements IFieldManagerBuilder
    {
        @Override
        public boolean accept( Object value )
        {
            // Only null is accepted here, while every other builder in this package rejects null.
            return value == null ;
        }
    
        @Override
        public IFieldManager build( Context context )
        {
            return new NullFieldManager( context );
        }
    }


    @Override
    protected void dealWith( IMemoryMapContext map )
    {
        map.addSlot( fieldName, "null" );
    }

}
