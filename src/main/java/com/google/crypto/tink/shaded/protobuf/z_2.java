/*
 * Abstract random-access protobuf list type that leaves two int-accepting methods to subclasses.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.RandomAccess;

public abstract class z_2 extends AbstractProtobufList implements Internal.ProtobufList, RandomAccess {

  public abstract void d(int value);

  public abstract void e(int value);
   
}
