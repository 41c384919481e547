package com.melsania.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class RestUtils {
	
	public static final Logger log = Logger.getLogger(RestUtils.class);
	
	private RestUtils() {};

	
	/**
	 * READ through the json for a select path|<br>
	 * 
	 * @param json json string to parse
	 * @param jsonPath path template
	 * @return list of path items
	 */
	public static  List<Object>  readJsonPath(String json,String jsonPath){
		DocumentContext context = JsonPath.parse(json);
		log.info("Read "+jsonPath+":");
		// The result is cast to a List, so jsonPath must select many values (for example "$..id").
		// A path that picks a single value throws ClassCastException here.
		List<Object> path = context.read(jsonPath);
		
		log.info(path);
		return path;
	}


	

	/**
	 * Transform a Json String to Object|<br>
	 * must provide the <b>Type Reference</b>| <br>
	 * Ex:| <br>
	 *  <b> jsonToObject(json,new  TypeToken<List<Objtype>>(){}.getType() );     </b>
	 * @param json jsonString to translate
	 * @param type target type
	 * @return        Return Object T|<br>
	 * 
	 */
	public  static <T> T jsonToObject(String json,Type type) { 
		// type keeps generic parameters that a Class cannot carry, such as List<Foo>.
		Gson gson = new GsonBuilder().create();
	   return  gson.fromJson(json, type);
	}
	
	/**
	 * Transform an Obejct to Json String
	 * @param Object to translate
	 * @return        JsonString|<br>
	 */
	public static String objectToJson(Object obj) {
		Gson gson = new GsonBuilder().create();
		 return gson.toJson(obj); 
	}
}
