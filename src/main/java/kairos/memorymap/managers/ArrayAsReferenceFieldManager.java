/*
 * Handles non-null arrays through the parent's dealWith. mustCreateNewMap turns empty arrays,
 * one-element arrays and char arrays of up to 20 elements into another value, so that a different
 * manager takes over. Any other array gets its own MemoryMap, which fillNewMap fills. For example,
 * int[]{4,5,6} gives a new map with slots [0]=4, [1]=5 and [2]=6, referenced under the field name.
 */
package kairos.memorymap.managers;

import java.lang.reflect.Array;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IFieldManagerBuilder;
import kairos.memorymap.MemoryMap;

/** Manager that deals with arrays as references. */
public class ArrayAsReferenceFieldManager extends ACreateNewMapFieldManager {
    
    public static final IFieldManagerBuilder SINGLETON = new Builder();
    
    private ArrayAsReferenceFieldManager( Context context )
    {
        super( context );
    }


    @Override
    protected void fillNewMap( MemoryMap map )
    {    
        int len = Array.getLength( fieldValue );
        
        // Over 10 elements, the whole array goes on one text slot instead of one slot per element;
        // lengths 11 to 20 get here only for non-char arrays.
        if  ( len > 10 )
        {
            map.addSlot( "length", len+"" );
            map.addSlot( "v", ArrayFieldManager.buildArray( fieldValue ) );
        }
        else
            for ( int i = 0; i<len; i++ )
                map.addSlot( "["+i+"]", Array.get( fieldValue, i )+"" );
    }


    @Override
    protected boolean mustCreateNewMap()
    {
        int len = Array.getLength( fieldValue );
        
        if  ( len == 1 )
        {
           fieldName += "[0]";
           fieldValue = Array.get( fieldValue, 0 );
           return false;
        }
        if ( len == 0 )
        {
            fieldValue = "[]";
            return false;
        }
                
        if ( len > 20 )  return true ;
        
        Class<?> elementType = fieldValue.getClass().getComponentType();
        // A char array becomes text: field c holding {'h','i'} is passed on as slot c[0..2] with
        // the value hi.
        if  ( elementType == char.class )
        {
            fieldName += "[0.."+len+"]";
            fieldValue = new String( (char[])fieldValue );
            return false;
        }
        else
            return true;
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
            return new ArrayAsReferenceFieldManager( context );
        }
    }
}
