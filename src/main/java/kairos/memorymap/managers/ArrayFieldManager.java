/*
 * Writes a non-null array as one slot: the array's simple class name followed by its elements in
 * braces, so int[]{1,2} becomes int[]{1, 2}. buildArray is also used by
 * ArrayAsReferenceFieldManager for arrays over 10 elements.
 */
package kairos.memorymap.managers;

import java.lang.reflect.Array;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IFieldManagerBuilder;
import kairos.memorymap.IMemoryMapContext;

/** Manager that writes all arrays as text. This should be used only with small 
 * arrays, else memory map may be "burned alive". */
public class ArrayFieldManager extends AFieldManager {
    
    public static final IFieldManagerBuilder SINGLETON = new Builder();
    
    private ArrayFieldManager( Context context )
    {
        super( context );
    }

    
    @Override
    protected void dealWith( IMemoryMapContext map )
    {
        map.addSlot( fieldName, fieldValue.getClass().getSimpleName() + buildArray( fieldValue ) );
    }


    private static class Builder implements IFieldManagerBuilder
    {
        @Override
        public boolean accept( Object value )
        {
            if ( value == null ) return false;
            
            Class<?> fieldType = value.getClass();
            return fieldType.isArray();
        }
    
        @Override
        public IFieldManager build( Context context )
        {
            return new ArrayFieldManager( context );
        }
    }
    
    
    /** Returns the textual representation of the given array. */
    public static String buildArray( Object o )
    {
        StringBuilder sb =  new StringBuilder( "{" );
        
        String sep = "";
        // Each element goes through string conversion, so a null element prints as null. The
        // separator is empty before the first element, and an empty array gives {}. A non-array
        // argument makes Array.getLength throw IllegalArgumentException.
        for ( int i = 0 ; i< Array.getLength( o ); i++ )
        {
            sb.append( sep ); sep = ", " ;
            sb.append(Array.get( o, i ));
        }
        sb.append( "}" );
        return sb.toString();
    }
}
