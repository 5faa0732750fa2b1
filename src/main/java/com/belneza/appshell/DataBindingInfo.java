/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.belneza.appshell;

public class DataBindingInfo {}
