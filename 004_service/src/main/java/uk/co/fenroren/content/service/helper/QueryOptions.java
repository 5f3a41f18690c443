package uk.co.fenroren.content.service.helper;

/**
 * Final with no members: instances hold no state and cannot be subclassed.
 */
public final class QueryOptions
{
 
}
