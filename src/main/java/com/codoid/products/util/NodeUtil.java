/*
 * Starts a Selenium Grid node from a map of string settings and registers it with a hub.
 * attachNodeToHub builds the browser capabilities and calls getNodeConfiguration for the server
 * settings. It then creates a self-registering node from both, starts its server and sends the
 * registration. On success it passes the node to HubUtil with its PORT value. Both methods log
 * exceptions instead of throwing them, so callers learn of failure only through the boolean
 * result.
 */
package com.codoid.products.util;

import java.util.Map;

import org.apache.log4j.Logger;
import org.openqa.grid.common.RegistrationRequest;
import org.openqa.grid.common.SeleniumProtocol;
import org.openqa.grid.internal.utils.SelfRegisteringRemote;
import org.openqa.grid.internal.utils.configuration.GridNodeConfiguration;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.server.SeleniumServer;

public class NodeUtil {
	
	/**
	 * Shared by both methods to log the exceptions they catch.
	 */
	static Logger log=Logger.getLogger(NodeUtil.class.getName());

	/**
	 * Numeric settings go through Integer.parseInt, so a missing or non-numeric value throws; the
	 * error is logged and the configuration is returned holding only the fields set before the
	 * failure.
	 */
	private GridNodeConfiguration getNodeConfiguration(Map<String,String> nodeInfoMap){
		GridNodeConfiguration nodeConfiguration=null;
		try{
			String strHubRegisterURL="http://"+nodeInfoMap.get("HUB_HOST")+":"+nodeInfoMap.get("HUB_PORT")+"/wd/register";
			nodeConfiguration=new GridNodeConfiguration();
			nodeConfiguration.maxSession = Integer.parseInt(nodeInfoMap.get("MAX_SESSION"));
            nodeConfiguration.port = Integer.parseInt(nodeInfoMap.get("PORT"));
            nodeConfiguration.host=nodeInfoMap.get("HOST");
            nodeConfiguration.hub=strHubRegisterURL;
            nodeConfiguration.registerCycle = Integer.parseInt(nodeInfoMap.get("REGISTER_CYCLE"));
            nodeConfiguration.browserTimeout = Integer.parseInt(nodeInfoMap.get("BROWSER_TIMEOUT"));
            nodeConfiguration.timeout = Integer.parseInt(nodeInfoMap.get("TIMEOUT"));
            nodeConfiguration.cleanUpCycle = Integer.parseInt(nodeInfoMap.get("CLEANUP_CYCLE"));
            nodeConfiguration.nodeStatusCheckTimeout = Integer.parseInt(nodeInfoMap.get("NODE_STATUS_CHECK_TIMEOUT"));
            nodeConfiguration.proxy = "org.openqa.grid.selenium.proxy.DefaultRemoteProxy";
		}catch(Exception e){
			log.error(e);
		}
		return nodeConfiguration;
	}
	
	public boolean attachNodeToHub(Map<String, String> nodeInfoMap) {
		
		boolean blResult=false;
		
		SelfRegisteringRemote node = null;

		String strBrowser=nodeInfoMap.get("BROWSER");
		
		String strPort=nodeInfoMap.get("PORT");
		
		try{
			
			DesiredCapabilities capablilty = new DesiredCapabilities();

	        capablilty.setCapability("seleniumProtocol", SeleniumProtocol.WebDriver);
	        
	        capablilty.setBrowserName(strBrowser);
	        
	        // VERSION is compared ignoring case: DEFAULT leaves the version unset and any other
	        // value is advertised; a missing VERSION key throws here, node is still null, and the
	        // method returns false.
	        if(!nodeInfoMap.get("VERSION").equalsIgnoreCase("DEFAULT")){
	        	
	        	capablilty.setVersion(nodeInfoMap.get("VERSION"));
	        	
	        }if(nodeInfoMap.get("ADVANCED_OPTIONS_FLAG").equalsIgnoreCase("TRUE")){
	        	
	        	// Reached only when ADVANCED_OPTIONS_FLAG is TRUE, ignoring case; browser names
	        	// other than FIREFOX or CHROME get no binary capability.
	        	if(nodeInfoMap.get("BROWSER").equalsIgnoreCase("FIREFOX")){
	        		
	        		capablilty.setCapability("firefox_binary", nodeInfoMap.get("FIREFOX_BINARY"));
	        		
	        	}if(nodeInfoMap.get("BROWSER").equalsIgnoreCase("CHROME")){
	        		
	        		capablilty.setCapability("chrome_binary", nodeInfoMap.get("CHROME_BINARY"));
	        		
	        	}
	        			
	        }
			
			GridNodeConfiguration config = getNodeConfiguration(nodeInfoMap);
			
			RegistrationRequest req = RegistrationRequest.build(config);
			
			node = new SelfRegisteringRemote(req);
			
			// Clears any browsers already on the request so the node advertises only the
			// capability built above, with MAX_INSTANCES as its instance count.
			node.deleteAllBrowsers();
			
	        node.addBrowser(capablilty, Integer.parseInt(nodeInfoMap.get("MAX_INSTANCES")));
	        
	        // The server must be attached before startRemoteServer, and the registration is sent
	        // only after the server is running.
	        node.setRemoteServer(new SeleniumServer(config));

	        node.startRemoteServer();

            node.sendRegistrationRequest();
	        
	        blResult=true;
	        
	        HubUtil.updateNode(strPort, node);
	        
		}catch(Exception e){
	    	log.error(e);
	    	// A node whose server started but did not register is stopped, so its port is freed.
	    	if(node!=null){
	    		node.stopRemoteServer();
	    	}
		}
		
		return blResult;
		
	}

}
