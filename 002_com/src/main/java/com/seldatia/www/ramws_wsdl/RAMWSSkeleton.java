/*
 * Describes the thirteen operations of a SOAP service to Apache Axis and forwards each call to a
 * backing implementation. The static initializer builds one OperationDesc per operation. Each gets
 * its parameter names, directions and XML Schema types, a request element in the urn:RAMWS
 * namespace and an empty SOAP action, and is then filed both in an ordered list and in a map keyed
 * by name. The two static getters expose that shared metadata. Each instance holds one port-type
 * implementation, and every service method passes its arguments, holders included, straight to it.
 * Operations declared with a return element hand back an int; the others report only through OUT
 * holders that the implementation fills.
 */
package com.seldatia.www.ramws_wsdl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class RAMWSSkeleton implements com.seldatia.www.ramws_wsdl.RAMWSPortType, org.apache.axis.wsdl.Skeleton {
    /**
     * Local names used in the operation metadata. These are parameter element names, request
     * element names, the service namespace, and for getWatcherTime, setWatcherTime, getAllUID and
     * getUIDOfAdowsForLBRS the operation name that also serves as the map key.
     */
    private static final String TIME_TITLE = "time";
	private static final String GET_WATCHER_TIME_TITLE = "getWatcherTime";
	private static final String SET_WATCHER_TIME_TITLE = "setWatcherTime";
	private static final String GET_ALL_UID_TITLE = "getAllUID";
	private static final String ADOWS_IDS_TITLE = "AdowsIDs";
	private static final String GET_UID_OF_ADOWS_FOR_LBRS_TITLE = "getUIDOfAdowsForLBRS";
	private static final String ALIVE_TITLE = "Alive";
	private static final String DOES_FILE_EXIST_TITLE = "DoesFileExist";
	private static final String START_INSTANCE_TITLE = "StartInstance";
	private static final String URN_RAMWS_TITLE = "urn:RAMWS";
	private static final String ADOWSUID_TITLE = "Adowsuid";
	private static final String ERROR_CODE_TITLE = "errorCode";
	private static final String EXEPATH_TITLE = "exepath";
	private static final String STARTSWITCHES_TITLE = "startswitches";
	private static final String PORTNUMBER_TITLE = "portnumber";
	private static final String DATABASE_TITLE = "database";
	private static final String PASSWORD_TITLE = "password";
	private static final String USER_TITLE = "user";
	private static final String URLOF_LBRS_TITLE = "URLOfLBRS";
	
	/**
	 * For the four GetWatcherTime, SetWatcherTime, GetAllUID and GetUIDOfAdowsForLBRS strings
	 * these serve only as request element local names. The four lower-case ones are operation
	 * names and map keys, and stopInstances is used as its element name as well.
	 */
	private static final String GET_WATCHER_TIME_FUNCTION_NAME = "GetWatcherTime";
	private static final String SET_WATCHER_TIME_FUNCTION_NAME = "SetWatcherTime";
	private static final String GET_ALL_UID_FUNCTION_NAME = "GetAllUID";
	private static final String GET_UID_OF_ADOWS_FOR_LBRS_FUNCTION_NAME = "GetUIDOfAdowsForLBRS";
	private static final String ALIVE_FUNCTION_NAME = "alive";
	private static final String DOES_FILE_EXIST_FUNCTION_NAME = "doesFileExist";
	private static final String STOP_INSTANCES_FUNCTION_NAME = "stopInstances";
	private static final String START_INSTANCE_FUNCTION_NAME = "startInstance";
	
	/**
	 * Paired with XML_SCHEMA_URL, these build the xsd:int and xsd:string type QNames used for
	 * every parameter and return type below.
	 */
	private static final String INT_TITLE = "int";
	private static final String STRING_TITLE = "string";
	private static final String XML_SCHEMA_URL = "http://www.w3.org/2001/XMLSchema";
	/**
	 * Passed to setSoapAction for each of the thirteen operations.
	 */
	private static final String NULL_STRING = "";
	
	private static final long serialVersionUID = 115784964L;
	
	/**
	 * The delegate for every service method. Only a constructor sets it, so if null was passed
	 * there, every call fails with a NullPointerException.
	 */
	private com.seldatia.www.ramws_wsdl.RAMWSPortType m_Impl;

    /**
     * Maps an operation name to a List of its OperationDescs. The list form allows several
     * descriptors under one name, though each name is registered once here. Hashtable rejects null
     * keys and values.
     */
    private static Map s_MyOperations = new Hashtable();
    /**
     * Every OperationDesc in registration order, from startInstance through
     * setWaitTimeBetweenConnectAttempts; only the static initializer adds to it.
     */
    private static Collection s_MyOperationsList = new ArrayList();

	static {
        // Scratch variables reused for each operation in turn. Every block assigns both before
        // use, so no descriptor picks up the previous operation's parameter array.
        org.apache.axis.description.OperationDesc aOper = null;
        org.apache.axis.description.ParameterDesc [] aParams = null;
        
        // Seven IN parameters followed by two OUT ints, in the same order as the arguments of
        // startInstance below, from URLOfLBRS through adowsuid. The two trailing false flags mark
        // none of them as carried in a SOAP header.
        aParams = new org.apache.axis.description.ParameterDesc [] {
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", URLOF_LBRS_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", USER_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", PASSWORD_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", DATABASE_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", PORTNUMBER_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", STARTSWITCHES_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", EXEPATH_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ERROR_CODE_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ADOWSUID_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
        };
        // A null return QName means no return element. Results come back only through the
        // errorCode and Adowsuid OUT parameters, matching the void Java method.
        aOper = new org.apache.axis.description.OperationDesc(START_INSTANCE_FUNCTION_NAME, aParams, null);
        // The request element is StartInstance in urn:RAMWS. So the element name is capitalized,
        // while the operation name used as the map key is not.
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, START_INSTANCE_TITLE));
        aOper.setSoapAction(NULL_STRING);
        // Each descriptor goes into both collections: the list keeps them all in order, and the
        // map groups them by operation name.
        s_MyOperationsList.add(aOper);
        // Creates the name's list the first time that name is seen, so the add below always has a
        // target. The same three steps repeat for every later operation.
        if (s_MyOperations.get(START_INSTANCE_FUNCTION_NAME) == null) {
            s_MyOperations.put(START_INSTANCE_FUNCTION_NAME, new ArrayList());
        }
        ((List)s_MyOperations.get(START_INSTANCE_FUNCTION_NAME)).add(aOper);
        // One IN int element named GUID, typed xsd:int.
        aParams = new org.apache.axis.description.ParameterDesc [] {
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", "GUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
        };
        // Built with a return QName of errorCode, so the method's int result travels as that
        // element. The next line types it as xsd:int. Operations built without one rely on OUT
        // parameters instead.
        aOper = new org.apache.axis.description.OperationDesc("restartInstance", aParams, new javax.xml.namespace.QName("", ERROR_CODE_TITLE));
        aOper.setReturnType(new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE));
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, "RestartInstance"));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get("restartInstance") == null) {
            s_MyOperations.put("restartInstance", new ArrayList());
        }
        ((List)s_MyOperations.get("restartInstance")).add(aOper);
        // One IN string parameter, typed xsd:string.
        aParams = new org.apache.axis.description.ParameterDesc [] {
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", EXEPATH_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
        };
        // stopInstances uses the same string for its operation name and its request element local
        // name.
        aOper = new org.apache.axis.description.OperationDesc(STOP_INSTANCES_FUNCTION_NAME, aParams, new javax.xml.namespace.QName("", ERROR_CODE_TITLE));
        aOper.setReturnType(new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE));
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, STOP_INSTANCES_FUNCTION_NAME));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get(STOP_INSTANCES_FUNCTION_NAME) == null) {
            s_MyOperations.put(STOP_INSTANCES_FUNCTION_NAME, new ArrayList());
        }
        ((List)s_MyOperations.get(STOP_INSTANCES_FUNCTION_NAME)).add(aOper);
        aParams = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", URLOF_LBRS_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
        };
        // One IN string parameter and an int errorCode return. The request element is
        // DoesFileExist, while the map key is the lower-case doesFileExist.
        aOper = new org.apache.axis.description.OperationDesc(DOES_FILE_EXIST_FUNCTION_NAME, aParams, new javax.xml.namespace.QName("", ERROR_CODE_TITLE));
        aOper.setReturnType(new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE));
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, DOES_FILE_EXIST_TITLE));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get(DOES_FILE_EXIST_FUNCTION_NAME) == null) {
            s_MyOperations.put(DOES_FILE_EXIST_FUNCTION_NAME, new ArrayList());
        }
        ((List)s_MyOperations.get(DOES_FILE_EXIST_FUNCTION_NAME)).add(aOper);
        // An empty parameter array: alive takes no input and reports only its errorCode return
        // value.
        aParams = new org.apache.axis.description.ParameterDesc [] {};
        aOper = new org.apache.axis.description.OperationDesc(ALIVE_FUNCTION_NAME, aParams, new javax.xml.namespace.QName("", ERROR_CODE_TITLE));
        aOper.setReturnType(new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE));
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, ALIVE_TITLE));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get(ALIVE_FUNCTION_NAME) == null) {
            s_MyOperations.put(ALIVE_FUNCTION_NAME, new ArrayList());
        }
        ((List)s_MyOperations.get(ALIVE_FUNCTION_NAME)).add(aOper);
        // One IN string followed by two OUT values, an int errorCode and a string AdowsIDs. With
        // the null return QName below, both results come back through holders.
        aParams = new org.apache.axis.description.ParameterDesc [] {
          new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", URLOF_LBRS_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ERROR_CODE_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ADOWS_IDS_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
        };
        // Here the lower-camel TITLE constant is the operation name and map key, and the
        // capitalized FUNCTION_NAME constant is the element name. getAllUID, setWatcherTime and
        // getWatcherTime below use the same split.
        aOper = new org.apache.axis.description.OperationDesc(GET_UID_OF_ADOWS_FOR_LBRS_TITLE, aParams, null);
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, GET_UID_OF_ADOWS_FOR_LBRS_FUNCTION_NAME));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get(GET_UID_OF_ADOWS_FOR_LBRS_TITLE) == null) {
            s_MyOperations.put(GET_UID_OF_ADOWS_FOR_LBRS_TITLE, new ArrayList());
        }
        ((List)s_MyOperations.get(GET_UID_OF_ADOWS_FOR_LBRS_TITLE)).add(aOper);
        // Only OUT parameters, so getAllUID needs no input and reports an error code plus a string
        // of IDs.
        aParams = new org.apache.axis.description.ParameterDesc [] {
          new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ERROR_CODE_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ADOWS_IDS_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, STRING_TITLE), java.lang.String.class, false, false ), 
        };
        aOper = new org.apache.axis.description.OperationDesc(GET_ALL_UID_TITLE, aParams, null);
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, GET_ALL_UID_FUNCTION_NAME));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get(GET_ALL_UID_TITLE) == null) {
            s_MyOperations.put(GET_ALL_UID_TITLE, new ArrayList());
        }
        ((List)s_MyOperations.get(GET_ALL_UID_TITLE)).add(aOper);
        // setWatcherTime takes a single IN int named time and returns its errorCode int.
        aParams = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", TIME_TITLE), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
        };
        aOper = new org.apache.axis.description.OperationDesc(SET_WATCHER_TIME_TITLE, aParams, new javax.xml.namespace.QName("", ERROR_CODE_TITLE));
        aOper.setReturnType(new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE));
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, SET_WATCHER_TIME_FUNCTION_NAME));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get(SET_WATCHER_TIME_TITLE) == null) {
            s_MyOperations.put(SET_WATCHER_TIME_TITLE, new ArrayList());
        }
        ((List)s_MyOperations.get(SET_WATCHER_TIME_TITLE)).add(aOper);
        // Two OUT ints, errorCode then time, and no return element. getWatcherTime is therefore
        // void in Java and answers through two IntHolders.
        aParams = new org.apache.axis.description.ParameterDesc [] {
           new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ERROR_CODE_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
          new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", TIME_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
        };
        aOper = new org.apache.axis.description.OperationDesc(GET_WATCHER_TIME_TITLE, aParams, null);
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, GET_WATCHER_TIME_FUNCTION_NAME));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get(GET_WATCHER_TIME_TITLE) == null) {
            s_MyOperations.put(GET_WATCHER_TIME_TITLE, new ArrayList());
        }
        ((List)s_MyOperations.get(GET_WATCHER_TIME_TITLE)).add(aOper);

        // The four connection-setting operations from here on use literal strings for both
        // operation and element names. Each getter declares two OUT ints, and each setter takes
        // one IN int and returns errorCode.
        aParams = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ERROR_CODE_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
            new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", "retries"), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
        };
        // Operation name, map key and element local name are the same literal, unlike the
        // capitalized element names used above.
        aOper = new org.apache.axis.description.OperationDesc("getLBRSConnectionRetries", aParams, null);
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, "getLBRSConnectionRetries"));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get("getLBRSConnectionRetries") == null) {
            s_MyOperations.put("getLBRSConnectionRetries", new ArrayList());
        }
        ((List)s_MyOperations.get("getLBRSConnectionRetries")).add(aOper);

        // errorCode then waitTime, both OUT ints, matching the two IntHolders of
        // getWaitTimeBetweenConnectAttempts.
        aParams = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", ERROR_CODE_TITLE), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
            new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", "waitTime"), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
        };
        aOper = new org.apache.axis.description.OperationDesc("getWaitTimeBetweenConnectAttempts", aParams, null);
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, "getWaitTimeBetweenConnectAttempts"));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get("getWaitTimeBetweenConnectAttempts") == null) {
            s_MyOperations.put("getWaitTimeBetweenConnectAttempts", new ArrayList());
        }
        ((List)s_MyOperations.get("getWaitTimeBetweenConnectAttempts")).add(aOper);

        // One IN int named connectionRetries, with an int errorCode returned.
        aParams = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", "connectionRetries"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
        };
        aOper = new org.apache.axis.description.OperationDesc("setLBRSConnectionRetries", aParams, new javax.xml.namespace.QName("", ERROR_CODE_TITLE));
        aOper.setReturnType(new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE));
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, "setLBRSConnectionRetries"));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get("setLBRSConnectionRetries") == null) {
            s_MyOperations.put("setLBRSConnectionRetries", new ArrayList());
        }
        ((List)s_MyOperations.get("setLBRSConnectionRetries")).add(aOper);

        // One IN int named waitTime, the same local name the matching getter uses for its OUT
        // value.
        aParams = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc( new javax.xml.namespace.QName("", "waitTime"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE), int.class, false, false ), 
        };
        aOper = new org.apache.axis.description.OperationDesc("setWaitTimeBetweenConnectAttempts", aParams, new javax.xml.namespace.QName("", ERROR_CODE_TITLE));
        aOper.setReturnType(new javax.xml.namespace.QName(XML_SCHEMA_URL, INT_TITLE));
        aOper.setElementQName(new javax.xml.namespace.QName(URN_RAMWS_TITLE, "setWaitTimeBetweenConnectAttempts"));
        aOper.setSoapAction(NULL_STRING);
        s_MyOperationsList.add(aOper);
        if (s_MyOperations.get("setWaitTimeBetweenConnectAttempts") == null) {
            s_MyOperations.put("setWaitTimeBetweenConnectAttempts", new ArrayList());
        }
        ((List)s_MyOperations.get("setWaitTimeBetweenConnectAttempts")).add(aOper);
	}
	/**
     * Returns List OperationDesc objects with give name
     */
    public static List getOperationDescByName(String methodName) {
        // Returns the very list stored in the map, so a caller that changes it changes the shared
        // registry. Returns null for any name never registered, and lookup is case-sensitive:
        // "GetAllUID" finds nothing because the key is "getAllUID".
        return (List)s_MyOperations.get(methodName);
    }
    
    /**
     * Returns Collection of OperationDescs
     */
    public static Collection getOperationDescs() {
        // Returns the shared list itself, in registration order, not a copy.
        return s_MyOperationsList;
    }


    /**
     * Wires in RAMWSImpl as the delegate, so a skeleton made without arguments runs that
     * implementation.
     */
    public RAMWSSkeleton() {
        this.m_Impl = new com.seldatia.www.ramws_wsdl.RAMWSImpl();
    }

    /**
     * Accepts any RAMWSPortType, for instance a stub in tests. The reference is stored as given,
     * with no null check.
     */
    public RAMWSSkeleton(com.seldatia.www.ramws_wsdl.RAMWSPortType impl) {
        this.m_Impl = impl;
    }
    public void startInstance(java.lang.String URLOfLBRS, java.lang.String user, java.lang.String password, java.lang.String database, int portnumber, java.lang.String startswitches, java.lang.String exepath, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder adowsuid) throws java.rmi.RemoteException
    {
        // The holders are passed on as the same objects. Whatever values the implementation leaves
        // in errorCode and adowsuid are the ones the caller reads afterwards, and any
        // RemoteException propagates unchanged.
        m_Impl.startInstance(URLOfLBRS, user, password, database, portnumber, startswitches, exepath, errorCode, adowsuid);
    }

    public int restartInstance(int adowsuid) throws java.rmi.RemoteException
    {
        // Returns the implementation's int unchanged; it is the value declared as the errorCode
        // return element for restartInstance.
        int ret = m_Impl.restartInstance(adowsuid);
        return ret;
    }

    public int stopInstances(java.lang.String URLOfLBRS) throws java.rmi.RemoteException
    {
        // Pure pass-through: the URL string reaches the implementation as received, null included.
        int ret = m_Impl.stopInstances(URLOfLBRS);
        return ret;
    }

    public int doesFileExist(java.lang.String exepath) throws java.rmi.RemoteException
    {
        // The result is returned as is, so its meaning is whatever int codes the implementation
        // uses.
        int ret = m_Impl.doesFileExist(exepath);
        return ret;
    }

    public int alive() throws java.rmi.RemoteException
    {
        // Takes no input. The returned int is the only data this operation sends back.
        int ret = m_Impl.alive();
        return ret;
    }

    public void getUIDOfAdowsForLBRS(java.lang.String URLOfLBRS, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder adowsIDs) throws java.rmi.RemoteException
    {
        // Both holders are filled by the implementation. Nothing here checks or defaults them, so
        // a holder left untouched keeps the value it arrived with.
        m_Impl.getUIDOfAdowsForLBRS(URLOfLBRS, errorCode, adowsIDs);
    }

    public void getAllUID(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder adowsIDs) throws java.rmi.RemoteException
    {
        // Same holder pass-through as above, without an input URL.
        m_Impl.getAllUID(errorCode, adowsIDs);
    }

    public int setWatcherTime(int time) throws java.rmi.RemoteException
    {
        // The time argument is forwarded without range checking; any int, including zero or
        // negative values, reaches the implementation.
        int ret = m_Impl.setWatcherTime(time);
        return ret;
    }

    public void getWatcherTime(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder time) throws java.rmi.RemoteException
    {
        // The implementation must set both holders: errorCode first in the declared order, then
        // time.
        m_Impl.getWatcherTime(errorCode, time);
    }

    public void getLBRSConnectionRetries(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder retries) throws java.rmi.RemoteException
    {
        // The retries count comes back in the second holder, the error code in the first.
        m_Impl.getLBRSConnectionRetries(errorCode, retries);
    }

    public void getWaitTimeBetweenConnectAttempts(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder waitTime) throws java.rmi.RemoteException
    {
        // Mirrors the retries getter, with waitTime in the second holder.
        m_Impl.getWaitTimeBetweenConnectAttempts(errorCode, waitTime);
    }

    public int setLBRSConnectionRetries(int connectionRetries) throws java.rmi.RemoteException
    {
        // Forwards the new retry count unchecked and returns the implementation's error code.
        int ret = m_Impl.setLBRSConnectionRetries(connectionRetries);
        return ret;
    }

    public int setWaitTimeBetweenConnectAttempts(int waitTime) throws java.rmi.RemoteException
    {
        // Forwards the new wait time unchecked and returns the implementation's error code, which
        // travels back as the errorCode element.
        int ret = m_Impl.setWaitTimeBetweenConnectAttempts(waitTime);
        return ret;
    }

}
