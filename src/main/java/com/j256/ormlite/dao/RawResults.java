package com.j256.ormlite.dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Query/execute-raw results which are returned either directly (depending on how the query was executed) or from the
 * GenericRawResults.iterator() method.
 * 
 */
public interface RawResults extends CloseableIterable<String[]> {

	/**
	 * Return the current results as a list or null if the results have already been iterated through.
	 */
	List<String[]> getResults() throws SQLException;

	/**
	 * Return the current results as a list with each result being processed by a row mapper or null if the results have
	 * already been iterated through.
	 */
	<T> List<T> getMappedResults(RawRowMapper<T> mapper) throws SQLException;

	/**
	 * Return a CloseableIterator over our query results. <b>WARNING:</b> You _must_ to close this method when you are
	 * finished with it. Otherwise it can leave connections to the database open.
	 */
	<T> CloseableIterator<T> iterator(RawRowMapper<T> mapper);

	/**
	 * Close any underlying connections or resources.
	 */
	void close() throws SQLException;

	/**
	 * Return the array of column names or null if none.
	 */
	String[] getColumnNames();

	/**
	 * Return the number of result columns.
	 */
	int getNumberColumns();
}
