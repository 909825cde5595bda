// Stand-in for the host engine's criterion id: the name a criterion trigger goes by.
package data.schema.ids;

public interface SchemaId {
}
