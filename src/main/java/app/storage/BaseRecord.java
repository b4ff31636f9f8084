package app.storage;

/**
 * base class of the records read from the database
 * 
 */
public abstract class BaseRecord {

}
