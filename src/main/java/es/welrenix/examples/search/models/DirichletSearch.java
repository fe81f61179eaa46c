/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package es.welrenix.examples.search.models;

public class DirichletSearch {

}
