/*
 * Keeps one raw list, assignments, whose elements different methods read as different types.
 * findTranscoder and listTranscodable read them as Transcoder, findByType as RegistryEntry and
 * releaseAll as SignStatusListener; get and size give indexed access. The lookups scan in
 * insertion order, take the first match and are synchronized.
 */
package transcoding;

import app.widget.ui.AdManager;

import androidx.lifecycle.u0_2;

import request.Provider;

import app.support.util.Assignments;

import java.util.ArrayList;
import java.util.List;

import registry.RegistryEntry;

import app.events.SignStatusListener;

public final class TranscoderRegistry implements AdManager {

  /**
   * Builds an Assignments value and throws IllegalStateException naming the missing property when
   * the list is null, as after constructing with kind 2.
   */
  public Assignments build() {
    String missing = "";
    if (this.assignments == null) {
      missing += " rolloutAssignments";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new Assignments(assignments);
  }

  public List assignments;

  public TranscoderRegistry() {
    this(new ArrayList());
  }

  public TranscoderRegistry(int kind) {
    // kind 2 leaves the list unset
    if (kind != 2) {
      assignments = new ArrayList();
    }
  }

  public TranscoderRegistry(List assignments) {
    new ArrayList();
    // The given list is stored without copying, so the caller and the registry share it.
    this.assignments = assignments;
  }

  public synchronized Transformer findTranscoder(Class responseClass, Class transformedClass) {

    // When responseClass already satisfies transformedClass, the transformer held in u0_2.f is
    // returned without reading the list.
    if (transformedClass.isAssignableFrom(responseClass)) {
      return u0_2.f;
    }

    // A transcoder matches when it accepts a supertype of responseClass and produces a subtype of
    // transformedClass; for example, Object-to-String matches a request from Integer to
    // CharSequence.
    for (final Transcoder transcoder : (List<Transcoder>) assignments) {
      if (transcoder.from.isAssignableFrom(responseClass)
              && transformedClass.isAssignableFrom(transcoder.to)) {
        return transcoder.transformer;
      }
    }

    // Finding no transcoder is an error, never a null result.
    throw new IllegalArgumentException(
            "No transcoder registered to transcode from " + responseClass + " to " + transformedClass);
  }


  @Override
  public synchronized Provider findByType(Class t) {
    Provider provider = null;
    // Returns the provider of the first entry whose type is assignable from t, or null when no
    // entry matches.
    for (int i = 0, size = assignments.size(); i < size; i++) {
      RegistryEntry all = (RegistryEntry) assignments.get(i);
      if (all.type.isAssignableFrom(t)) {
        provider = all.provider;
        break;
      }
    }

    return provider;
  }

  /**
   * Adds transformedClass once for each matching transcoder, so two matches give a list holding it
   * twice; an empty list means no route.
   */
  public synchronized ArrayList listTranscodable(Class responseClass, Class transformedClass) {
    ArrayList transformedClasses = new ArrayList();
    if (transformedClass.isAssignableFrom(responseClass)) {
      transformedClasses.add(transformedClass);
      return transformedClasses;
    }

    for (final Transcoder transcoder : (List<Transcoder>) assignments) {
      if (transcoder.from.isAssignableFrom(responseClass)
              && transformedClass.isAssignableFrom(transcoder.to)) {
        transformedClasses.add(transformedClass);
      }
    }
    return transformedClasses;

  }

  @Override
  public void releaseAll() {
    // Null elements are skipped.
    for (SignStatusListener listener : (List<SignStatusListener>) assignments) {
      if (listener != null) {
        listener.release();
      }
    }
  }

  @Override
  public Object get(int index) {
    // An index out of range gives null instead of an exception.
    if (index < 0 || index >= assignments.size()) {
      return null;
    }
    return assignments.get(index);
  }

  @Override
  public int size() {
    return assignments.size();
  }
}
