/*
 * Writes a List into the map it is given rather than into a separate one, since mustCreateNewMap
 * always returns false. A non-empty list keeps its value, so the parent's dealWith fills the
 * current map directly; that map must be a MemoryMap, or a RuntimeException follows. An empty list
 * is swapped for the text () and handed to another manager.
 */
package kairos.memorymap.managers;

import java.util.List;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IFieldManagerBuilder;
import kairos.memorymap.MemoryMap;

/** Field manager able to deal with list */
public class ListFieldManager extends ACreateNewMapFieldManager
{

    public static final IFieldManagerBuilder SINGLETON = new Builder();
    
    private ListFieldManager( Context context )
    {
        super( context );
    }
    

    private static class Builder implements IFieldManagerBuilder
    {
        @Override
        public boolean accept( Object value )
        {
            if ( value == null ) return false;
            
            Class<?> fieldType = value.getClass();
            return List.class.isAssignableFrom(fieldType);
        }
    
        @Override
        public IFieldManager build( Context context )
        {
            return new ListFieldManager( context );
        }
    }


    @Override
    protected void fillNewMap( MemoryMap map )
    {
        List<?> list = (List<?>)fieldValue;
        int size = list.size();
        
        // Lists over 10 elements become one slot, for example items[0..12] holding
        // list.toString().
        if  ( size > 10 )
        {
            map.addSlot( fieldName+"[0.."+size+"]", list.toString() );
            return;
        }

        for ( int i = 0; i < size; i++ )
        {
            // Each element picks its own manager and is written under fieldName[i], for example
            // items[0], items[1].
            IFieldManager manager = context.findManagerFor( list.get( i ) );
            manager.dealWith( fieldName+"["+i+"]",list.get( i ), map);
        }
        
    }

    @Override
    protected boolean mustCreateNewMap()
    {
        List<?> list = (List<?>)fieldValue;
        int size = list.size();

        if ( size == 0 ) fieldValue = "()" ;
            
        return false;
    }

}
