/*
 * Runs an SNMP check of one network interface on a target host and keeps its settings in
 * Properties. test() first calls convertJobDataToProp and then checks that the target is
 * reachable. If it is not, it returns a failed Guard with mode -1. If it is, a MetricCollector
 * gathers data for the interface type, ethname, test interval and community. The value looked up
 * for the interface type then decides the Guard's flag. getProperties adds this class's keys to
 * the superclass's properties, and setProperties takes those keys out again before passing the
 * rest on.
 */
package com.ixravik.m.probe;

import snmp.MetricCollector;

import com.ixravik.exec.Reachability;

import java.util.Properties;

public class SnmpInterfaceTest extends Settings
{

    private int resultCode = 0;
    private String resultMessage = null;
    /**
     * Upper bound for packetSize; setPacketSize clamps any value at or above it, so 70000 is
     * stored as 65468.
     */
    private static final int MAX_PACKET_SIZE = 65468;
    private int packetSize = 0;

    String interfaceType,ethname,community;



    public SnmpInterfaceTest()
    {
        this.resultCode = -1;
        this.resultMessage = "";
        // The default packet size is 5000 until setPacketSize or setProperties replaces it.
        this.packetSize = 5000; 
    }



    /**
     * set any user defined test properties.
     * @param properties
     */
    public void setUserTestProperties (Properties properties)
    {
        this.userTestProperties = properties;
    }
 
    /**
     * user defined test properties
     */
    public Properties getUserTestProperties()
    {
    	// The Properties object is created on the first call and then reused. An entry is put into
    	// it on every call before it is returned.
    	if (userTestProperties == null)
                userTestProperties = new Properties();
             
            userTestProperties.put(unscramble(""), unscramble(""));
        return userTestProperties;
    }
 
    /**
     * Queries the target over SNMP for the configured interface.
     * A successful result is returned without a label.
     */
    public Guard test()
    {	
    	convertJobDataToProp();
                
    	// An unreachable target returns early, before any SNMP work is attempted.
    	if ( !Reachability.isReachable(getTargetAddress(),3) )
    	{
    		Guard guard = new Guard();
    		guard.setLabel(unscramble(""));
                guard.setFlag(false);
                guard.setMode(-1);
                
		return guard;
    	}
   
    	
    		Guard guard = new Guard();
               
                MetricCollector collector = new MetricCollector();
               
                // The test interval is passed to the collector as a decimal string.
                collector.collect(getTargetAddress(), getInterfaceType(), getEthname(), Integer.toString(getTestInterval()),getCommunity());

                String output = collector.lookup(getInterfaceType());
               
		// A null result, or one matching the unscrambled marker, leaves the flag false and falls
		// through to the labelled return below.
		if (output == null || output.equalsIgnoreCase(unscramble("")))
		{
			
                guard.setFlag(false);
				
		}else{
                    
                guard.setFlag(true);
                
                // A good reading is stored both as a user property and on the Guard. The guard
                // returns here without a label.
                setUserProperty(unscramble(""), output);
                
                guard.putProperty(unscramble(""), output);
                
                return guard;
			}
		guard.setLabel(unscramble(""));
                 
		return guard;
    	
    }
 
  

    
    public int getPacketSize()
    {
        return this.packetSize;
    }
 
 
    public void setPacketSize (int packetSize)
    {
        // Only the upper end is clamped, so a negative value is stored unchanged.
        if (packetSize >= MAX_PACKET_SIZE)
            packetSize = MAX_PACKET_SIZE;
   
        this.packetSize = packetSize;
    }
 
    /**
     * stored properties
     */
    public Properties getProperties()
    {
            Properties props = super.getProperties();
 
                if (getEthname() != null)
                        props.put(unscramble(""), getEthname());
                
                if (getInterfaceType() != null)
                        props.put(unscramble(""), getInterfaceType());

                if (community != null)
                        props.put(unscramble(""), community);
                // Packet size is always written, while the three string fields are written only
                // when they are non-null.
                props.put(unscramble(""), String.valueOf(packetSize));
            
            return props;
    }
   
    public void setProperties(Properties properties)
    {
            // Each key is removed so that super.setProperties never sees it.
            String addr = (String) properties.remove(unscramble(""));
            if (addr != null)
                    ethname = addr;
            
            addr = (String) properties.remove(unscramble(""));
            if (addr != null)
                    interfaceType = addr;
            
            addr = (String) properties.remove(unscramble(""));
            if (addr != null)
                    community = addr;

            addr = (String) properties.remove(unscramble(""));
            // Integer.parseInt throws NumberFormatException on non-numeric text. When that
            // happens, super.setProperties is never reached.
            if (addr != null)
                    setPacketSize(Integer.parseInt(addr.trim()));
            
            super.setProperties(properties);
    }
    
    public static void main(String args[]){ 
        
       
     }





	public String getInterfaceType() {
		return interfaceType;
	}





	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}





	public String getEthname() {
		return ethname;
	}





	public void setEthname(String ethname) {
		this.ethname = ethname;
	}





	public String getCommunity() {
		return community;
	}





	public void setCommunity(String community) {
		this.community = community;
	}


    /**
     * XORs each character with one of five keys, chosen by its index mod 5. Because XOR undoes
     * itself, calling this twice returns the input.
     */
    private static String unscramble(String _real)
    {
        char[] c = _real.toCharArray();
        for (int i = 0; i < c.length; ++i)
        {
            int n = 0;
            switch (i % 5)
            {
                case 0: n = 30; break;
                case 1: n = 82; break;
                case 2: n = 2; break;
                case 3: n = 32; break;
                default: n = 70; break;
            }
            c[i] ^= n;
        }
        return new String(c);
    }

}
