package com.melsania.rest;

import com.melsania.rest.annotation.TestCase;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.testng.ISuite;
import org.testng.ISuiteResult;
import org.testng.ITestResult;

/**
 * <p>Title : TestNG Helper</p>
 *
 */
public class TestNGHelper {

	
	/**
	 * Retrieve an Annotation from the test method|
	 * @param ITestResult result
	 * @param Class<T> Annotation
	 * @return T the object annotation name
	 * 
	 * @throws NoSuchMethodException
	 */
	public static <T extends Annotation> T getTestResultAnnotation(ITestResult result, Class<T>  annotationClass) throws NoSuchMethodException {
		// getMethod with no parameter types finds only a public method taking no arguments, so a
		// test method with parameters throws NoSuchMethodException. Returns null when the
		// annotation is absent.
		return result.getTestClass().getRealClass()
		.getMethod(result.getMethod().getMethodName())
		.getAnnotation(annotationClass);
	}
	
	/**
	 * @param Class<?> classType | Class type name to find the method
	 * @param String method | method name to find the annotatio
	 * @param Class<T> annotationClass
	 * @return T the object annotation name
	 * @throws NoSuchMethodException
	 */
	public static <T extends Annotation> T getMethodAnnotation(Class<?> classType,String method,Class<T> annotationClass) throws NoSuchMethodException {
		// Same lookup rule: classType must have a public no-argument method with this name.
		return classType.getMethod(method).getAnnotation(annotationClass);
		
	}
	
	/**
	 * Retrieve all JiraKey Annotations from the list of test method.|
	 * @param List<ITestResult> results
	 * @return List<String>
	 * 
	 * @throws NoSuchMethodException
	 */
	public static List<String> getAllJiraKey(List<ITestResult> results) throws NoSuchMethodException{
		List<String> keys = new ArrayList<>();
		for (ITestResult result : results) {
			// Every result's method must carry @TestCase, or this throws NullPointerException. A
			// test with no jiraKey set adds "".
			keys.add(getTestResultAnnotation(result,TestCase.class).jiraKey());
		}
		return keys;
	}
	
	
	
	public static Set<ITestResult> getAllResults(List<ISuite> suites) {

		// A HashSet keeps each equal result once, and its iteration order is unspecified.
		Set<ITestResult> all = new HashSet<ITestResult>();
		for (ISuite suite : suites) {
			for(ISuiteResult tests: suite.getResults().values()) {
				all.addAll(tests.getTestContext().getFailedTests().getAllResults());
				all.addAll(tests.getTestContext().getSkippedTests().getAllResults());
				all.addAll(tests.getTestContext().getPassedTests().getAllResults());
			}
		}
		return all;
	}
	
}
