package kairos.memorymap.managers;

import kairos.memorymap.Context;
import kairos.memorymap.IFieldManager;
import kairos.memorymap.IMemoryMapContext;
import kairos.memorymap.MemoryMap;

/** A field manager for field types that can be big enough to justify 
 * creating a separate memory map. 
 * */
abstract class ACreateNewMapFieldManager extends AFieldManager {

   
    protected ACreateNewMapFieldManager( Context context )
    {
        super( context );
    }

    // create a new MemoryMap (or reuse the registered one) when the subclass asks for it
    @Override
    protected final void dealWith( IMemoryMapContext map )
    {
        // Kept so a value swapped by mustCreateNewMap can be detected by reference comparison
        // below.
        Object before = fieldValue;
        
        // we mainly delegate to subclasses
        if ( mustCreateNewMap() )
        {
            // The map is registered before it is filled, so the same value met again while filling
            // finds this map instead of building another one.
            MemoryMap previousMap = context.getMapFor( fieldValue );
            if ( previousMap == null )
            {
                previousMap = new MemoryMap( fieldValue );
                context.register( fieldValue, previousMap );
                fillNewMap( previousMap );
            }
            
            map.addReference( fieldName, previousMap );
        }
        
        // excepted that the value can be replaced, so a more appropriate manager is used
        else if ( before != fieldValue )
        {
            // mustCreateNewMap replaced the value, for example with one element or text, so the
            // manager for the new value handles it, under the possibly changed name.
            IFieldManager manager = context.findManagerFor( fieldValue );
            manager.dealWith( fieldName, fieldValue, map );
        }
        
        // or just fill an existing map
        else if ( map instanceof MemoryMap )
            fillNewMap( (MemoryMap)map );
        else
            throw new RuntimeException( "Don't know what to do here "+map );
        
    }


    /** Returns true if a new memory map must be created. <br> 
     * May also change the field name and value (e.g. to a single element or
     * a textual form), so that another field manager deals with it. */
    abstract protected boolean mustCreateNewMap();
    
    /** Fills the given map with the content of the current field value. */
    abstract protected void fillNewMap( MemoryMap map );
}
