/*
 * Writes a Map. With two or more entries, mustCreateNewMap asks for a separate MemoryMap,
 * referenced under the field name, which fillNewMap fills with the entries. A single entry is
 * unwrapped, so field m holding {a=1} is passed on as m[a] with the value 1. An empty map becomes
 * the text {}.
 */
package kairos.memorymap.managers;

import java.util.Map;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IFieldManagerBuilder;
import kairos.memorymap.MemoryMap;

/** Field manager able to deal with maps */
public class MapFieldManager extends ACreateNewMapFieldManager
{

    public static final IFieldManagerBuilder SINGLETON = new Builder();


    private MapFieldManager( Context context )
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
            return Map.class.isAssignableFrom( fieldType );
        }
    
        @Override
        public IFieldManager build( Context context )
        {
            return new MapFieldManager( context );
        }
    }


    @Override
    protected void fillNewMap( MemoryMap map )
    {
        Map<?,?> m = (Map<?,?>)fieldValue ;
        int size = m.size();
        
        // Over 10 entries, the keys and the values go on two text slots rather than one slot per
        // entry.
        if  ( size > 10 )
        {
            map.addSlot( "size", size+"" );
            map.addSlot( "k", m.keySet().toString() );
            map.addSlot( "v", m.values().toString() );
        }
        else if ( size == 0 )
            map.addSlot( "size", "EMPTY" );
        else
        {
            map.addSlot( "size", size+"" );
            context.decrWidth();

            // Each entry is written under [key] by a manager chosen from its value; a null key
            // gives the name [null].
            for ( Object key : m.keySet()  )
            {
                Object value = m.get( key );
                IFieldManager manager = context.findManagerFor( value );
                manager.dealWith( "["+key+"]", value, map );
            }
        }
    }


    @Override
    protected boolean mustCreateNewMap()
    {
        Map<?,?> m = (Map<?,?>)fieldValue;
        int size = m.size();
        
        if  ( size > 1 ) return true ;
        else if ( size == 1 )
        {
           // With exactly one entry, the key and value iterators each yield that entry's key and
           // value.
           fieldName += "["+m.keySet().iterator().next()+"]";
           fieldValue = m.values().iterator().next();
        }
        else
            fieldValue = "{}";
        
        return false;
    }

}
