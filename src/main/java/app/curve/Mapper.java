/*
 * Generic contract pairing an entity type with a model type: creates a model instance and maps
 * each entity to a resource location.
 */
package app.curve;

import app.audio.resample.EntityModel;

import app.render.Entity;

import aac.spectrum.ResourceLocation;

public interface Mapper <T extends Entity,M extends EntityModel<T>>{
    M createHolder();
    ResourceLocation map(T entity);
}
