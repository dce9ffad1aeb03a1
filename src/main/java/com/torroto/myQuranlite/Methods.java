/*
 * Reports whether a string parses as an int, returning false on NumberFormatException.
 */
package com.torroto.myQuranlite;

public class Methods {
	
	public static boolean isInteger(String input)  
	{  
	   try  
	   {  
	      Integer.parseInt( input );  
	      return true;  
	   }  
	   catch( NumberFormatException e)  
	   {  
	      return false;  
	   }  
	}

}
