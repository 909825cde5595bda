/*
 * Builds a spawn message for one entity, decodes it from a DataStream in write(), encodes it in
 * flush(), and exposes the decoded values through getters. The Entity constructors go through
 * initFromEntity, initFromEntityData or initFromEntityPos into initAll. initAll is the one place
 * where float angles become packed values and the velocity vector becomes clamped fixed-point
 * ints. flush() sends those stored forms unchanged and write() stores them as they arrive, so only
 * the velocity getters convert back. locate() reads the static tolerance, phase and mode of
 * InterpolationSearch and the SampleTable.points array, steps a sample index from lo toward hi
 * under a bit-mask state, and passes the chosen bracket to InterpolationSearch.wrap.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;
import java.util.UUID;

import app.pathing.PackedVec3i;

import app.curve.Holder;

import app.curve3.NodeVisitor;

import app.render.Entity;

import app.search2.EntityType;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Spawn packet for one entity. It carries id, UUID, type, position as doubles, yaw and pitch as
 * one byte each, an int data value and velocity as three fixed-point shorts. write() (decoding)
 * and flush() (encoding) together fix the wire layout.
 */
public class EntitySpawnPacket implements Handler {
  private static String[] labels;
  /**
   * Set from entity.getId() or the caller, written with writeVarInt and read back with readVarInt;
   * no range check is made on either side.
   */
  private int entityId;
  /**
   * initAll stores whatever UUID it is given, with no null check, and flush() passes it straight
   * to writeUuid.
   */
  private UUID uuid;
  /**
   * The position is kept and sent as full doubles with no scaling, unlike the angles and velocity.
   * The PackedVec3i constructor fills x, y and z from pos rather than from the entity.
   */
  private double x;
  private double y;
  private double z;
  /**
   * Velocity is held in fixed point at 8000 steps per unit. It is stored in an int but sent and
   * read as a short, so it must stay inside short range; initAll's clamp keeps it there.
   */
  private int velocityX;
  private int velocityY;
  private int velocityZ;
  /**
   * Yaw and pitch hold the packed angle value set by initAll or write(), not degrees.
   */
  private int yaw;
  /**
   * Holds the packed angle in the same form as yaw and takes one byte on the wire.
   */
  private int pitch;
  /**
   * Sent as its raw registry id and turned back into a type by Holder.Registry.byId in write(), so
   * both ends must use the same registry numbering.
   */
  private EntityType<?> type;
  /**
   * Sent as a plain four-byte int. initFromEntity supplies a fixed constant here, while the other
   * constructors pass the caller's value through.
   */
  private int data;

  static{
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0xa476f46c & 0xbef416bc);
  }

  /**
   * Leaves every field at its Java default (zero ids, angles and velocity, null uuid and type)
   * until write() fills them from a stream. This is the form a receiver builds before decoding.
   */
  public EntitySpawnPacket() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = 1346310435;
  }

  /**
   * Stores the arguments through initAll, which converts the degree angles to packed values and
   * the velocity vector to clamped fixed-point ints. Every other field is copied unchanged.
   */
  public EntitySpawnPacket(int entityId, UUID uuid, double x, double y, double z, float yaw, float pitch, EntityType<?> type, int data, Vec3 velocity) {
    this.initAll(entityId, uuid, x, y, z, yaw, pitch, type, data, velocity);
  }

  /**
   * Takes id, UUID, position, angles, type and velocity from the entity through initFromEntity,
   * which adds a fixed data constant.
   */
  public EntitySpawnPacket(Entity entity) {
    this.initFromEntity(entity);
  }

  /**
   * Same source fields as the Entity-only constructor, but the caller chooses the data value.
   */
  public EntitySpawnPacket(Entity entity, int data) {
    this.initFromEntityData(entity, data);
  }

  /**
   * Takes id, UUID, angles and velocity from the entity, but the position comes from pos and the
   * type from the argument. The encoded type can therefore differ from entity.getType().
   */
  public EntitySpawnPacket(Entity entity, EntityType<?> type, int data, PackedVec3i pos) {
    this.initFromEntityPos(entity, type, data, pos);
  }

  /**
   * Field order here must match flush() exactly. The stream carries no field tags, so reordering
   * either side shifts every later field.
   */
  @Override
  public void write(DataStream stream) throws IOException {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x6c931de7 & 0x58c35cff);
    // The read order is id, UUID, type id, x, y, z, yaw byte, pitch byte, data int, then three
    // velocity shorts. Any change here must be mirrored in flush() at the same position.
    this.entityId = stream.readVarInt();
    this.uuid = stream.readUuid();
    // The raw id is resolved as soon as it is read, so the field holds whatever
    // Holder.Registry.byId returns for that id, not the number itself.
    this.type = Holder.Registry.byId(stream.readVarInt());
    // The coordinates come back exactly as flush() sent them because no scaling is applied in
    // either direction.
    this.x = stream.readDouble();
    this.y = stream.readDouble();
    this.z = stream.readDouble();
    // Each angle takes one byte on the wire, matching writeByte in flush().
    this.yaw = stream.readByte();
    this.pitch = stream.readByte();
    // data is read as a four-byte int, matching writeInt in flush().
    this.data = stream.readInt();
    // The velocity stays in raw fixed-point units. The getters divide by 8000 when asked, so
    // decoding and encoding repeat the same shorts without rounding drift.
    this.velocityX = stream.readShort();
    this.velocityY = stream.readShort();
    this.velocityZ = stream.readShort();
  }

  /**
   * Writes the fields in the same order write() consumes them.
   */
  @Override
  public void flush(DataStream stream) throws IOException {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0xedb94d1b & 0xadfddfbb);
    // Each field is encoded as it is held. Angles and velocity were already packed by initAll or
    // read in packed form by write(), so nothing is rescaled here.
    stream.writeVarInt(this.entityId);
    stream.writeUuid(this.uuid);
    // Sends the raw registry id, which write() maps back through Holder.Registry.byId.
    stream.writeVarInt(Holder.Registry.getRawId(this.type));
    // Full doubles keep the position exact across the round trip.
    stream.writeDouble(this.x);
    stream.writeDouble(this.y);
    stream.writeDouble(this.z);
    // yaw and pitch are held as ints but sent through writeByte, one byte per angle, which is what
    // write() expects to read.
    stream.writeByte(this.yaw);
    stream.writeByte(this.pitch);
    stream.writeInt(this.data);
    // Velocity goes out through writeShort. The values built by initAll lie within ±31200, inside
    // short range.
    stream.writeShort(this.velocityX);
    stream.writeShort(this.velocityY);
    stream.writeShort(this.velocityZ);
  }

  /**
   * Hands this packet to the visitor. The Visitable overload narrows its argument and routes here,
   * so both entry points end in the same visit call.
   */
  public void accept(NodeVisitor visitor) {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x9412d69 & 0xd8775f7b);
    visitor.visit(this);
  }

  /**
   * After write() this is the decoded VarInt; after the other constructors it is the id given to
   * initAll.
   */
  public int getEntityId() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x9b3315ac & 0xf93be7bc);
    return this.entityId;
  }

  /**
   * May be null for a packet that was built with the no-argument constructor and never decoded.
   */
  public UUID getUuid() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0xa0795952 & 0xa3ba7ad8);
    return this.uuid;
  }

  /**
   * The position getters return the stored doubles directly; only the velocity getters convert.
   */
  public double getX() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x87103905 & 0xf5b178d5);
    return this.x;
  }

  public double getY() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x498209a3 & 0xfdabaf6e);
    return this.y;
  }

  public double getZ() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0xaa4f615 & 0x4fb6b737);
    return this.z;
  }

  public double getVelocityX() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x532de7cd & 0xd9af6f88);
    // This is the inverse of the scaling in initAll; a stored 10000 reads back as 1.25. Values
    // built there stay within ±31200, so the result stays within ±3.9. After write(), any short is
    // possible, which is up to about ±4.096.
    return this.velocityX / 8000.0;
  }

  /**
   * Uses the same 1/8000 scale as getVelocityX. For example, a stored -16000 reads back as -2.0.
   */
  public double getVelocityY() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x8512baed & 0xe6b7dfd2);
    return this.velocityY / 8000.0;
  }

  /**
   * Same scale again: a stored 4000 gives 0.5, and a stored 31200 gives 3.9, the clamp bound used
   * in initAll.
   */
  public double getVelocityZ() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x7ec73e66 & 0x71efdef5);
    return this.velocityZ / 8000.0;
  }

  /**
   * Returns the packed angle value, not degrees. initAll scales degrees by 256/360 before
   * packAngle, so 90 degrees enters packAngle as 64.0.
   */
  public int getYaw() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x2b0f6d93 & 0xbfab7f34);
    return this.yaw;
  }

  /**
   * Packed like yaw. For example, -45 degrees enters packAngle as -32.0 in initAll.
   */
  public int getPitch() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0x6125201a & 0x9f7ffd2f);
    return this.pitch;
  }

  /**
   * Null until write() or one of the argument constructors has set it.
   */
  public EntityType<?> getType() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0xd797ee16 & 0xd487eede);
    return this.type;
  }

  /**
   * Returns the int exactly as stored or decoded; no meaning is attached to it in this class.
   */
  public int getData() {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0xcc7789df & 0x6cde2bd8);
    return this.data;
  }

  /**
   * The argument is cast to NodeVisitor, so a Visitable that is not a NodeVisitor fails here with
   * a ClassCastException before any visit happens.
   */
  @Override
  public void accept(Visitable visitable) {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = (0xcd8025e2 & 0xc7c9e7c6);
    this.accept((NodeVisitor)visitable);
  }

  // Flattened state machine: walks SampleTable.points from lo towards target and hands each
  // chosen sample range to InterpolationSearch.
  public void locate(CurveSampler sampler, CurveFlattener flattener) {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // state starts from a fixed mask. Every later update is state &= constant, so bits are only
    // ever cleared, and any bit test that has once gone false stays false for the rest of the
    // call.
    int state = (0xb6243855 & 0x9e6eb4f0);
    // finished decides whether the top of scan checks for exit or runs another search round.
    int finished;
    // With a zero tolerance, one InterpolationSearch.wrap call with this packet and the sampler
    // does the work, and finished is set so scan goes straight to its exit check.
    if (InterpolationSearch.tolerance != 0.0){
      finished = 0;
    } else {
      InterpolationSearch.wrap(this, sampler);
      finished = 1;
    }
    // Each pass of scan either exits or runs a search round over the samples starting at lo.
    scan: while (true) {
      if (finished != 0){
        // While bit 0x80000 is still set, the exit is deferred for one more round. The mask
        // applied here clears that bit, so this deferral can happen at most once per call.
        if ((state & 0x80000) != 0){
          state &= 0x5b001708;
          finished = 0;
          continue;
        }
        int leftover = state & 0xb6fe9419;
        return;
      }
      // A round runs only while bit 0x400000 is clear. Otherwise the pass ends at the assignment
      // after this block, which sets finished.
      if ((state & 0x400000) == 0){
        state &= 0xbf3e5328;
        // lo starts at a fixed index, hi at CurveSampler.count(), and target at a fixed entry of
        // SampleTable.points. hi bounds every later forward step of hit and lo.
        int lo = 0x82b & ~0x8eb;
        int hi = CurveSampler.count();
        double target = SampleTable.points[~0x38a2 & 0x28a2];
        Profiler.mark();
        // Each pass of this loop is one round. It finds a crossing, runs the branch machine, and
        // advances lo or gives control back to scan.
        while (true) {
          double probe = 0.0;
          int hit;
          double edge;
          int end;
          // Outside the ACTIVE phase, hit walks forward one sample at a time from lo. It stops at
          // the upper bound or at the first compared sample that is no longer below target. With
          // samples 0.0, 1.0, 2.0, 3.0 and target 2.5, it stops where the compared sample is 3.0.
          if (InterpolationSearch.phase != Phase.ACTIVE){
            int masked = state & 0x8ea77385;
            // probe sits just below target. For example, a tolerance of 5.0 with target 2.5 gives
            // probe 2.495.
            probe = target - InterpolationSearch.tolerance * 0.001;
            hit = lo;
            while (true) {
              if (hit >= hi - (0x1081 & 0x4121)
                  || !(SampleTable.points[hit + (0x1201 & 0x2039)] < target)){
                state = masked & 0xe7657cc0;
                // At the crossing, edge takes the target itself and end records where the walk
                // stopped; both feed the wrap calls further on.
                edge = target;
                end = hit;
                break;
              }
              hit++;
            }
          } else {
            // In the ACTIVE phase, hit jumps ahead of lo by MathUtil.toInt(tolerance), less a
            // fixed offset, instead of scanning. Only the first sample at lo is read to seed edge.
            hit = MathUtil.toInt(InterpolationSearch.tolerance) + lo - (0x3141 & 0xe21);
            double first = SampleTable.points[lo];
            edge = first;
            end = hit;
            // probe is read from the table only when the jump lands below hi. A jump past the end
            // leaves probe at 0.0 and avoids reading beyond the sampled range.
            if (hit < hi){
              probe = SampleTable.points[hit];
              end = hit;
              edge = first;
            }
          }
          // Each continue retry comes back here and picks the starting branch again from the
          // current state. Because bits are only ever cleared, a later retry can land on a
          // different branch than the first.
          retry: while (true) {
            int branch;
            // The entry branch is 8 when bit 0x80000 is set, 7 when 0x4000000 is clear, and 6 when
            // 0x40000 is clear. When none of those apply, the nested tests below pick one of 0 to
            // 5.
            if ((state & 0x80000) == 0){
              if ((state & 0x4000000) != 0){
                if ((state & 0x40000) != 0){
                  if ((state & 0x20000) != 0){
                    state &= 0xd3b0a8cb;
                    branch = 5;
                  } else if ((state & 0x8000000) == 0){
                    if ((state & 0x2000000) == 0){
                      state &= 0x7f423fac;
                      branch = 3;
                    } else if ((state & 0x40000) != 0){
                      if ((state & 0x20) != 0){
                        state &= 0x66da2af3;
                        branch = 1;
                      } else if ((state & 0x80000) != 0){
                        state &= 0x6b797727;
                        branch = 0;
                      } else {
                        state &= 0xaeb71c09;
                        // If the crossing search ended at or past hi, branch 0 handles that case.
                        // Otherwise the search mode chooses branch 1, or branch 3 for the CURRENT
                        // mode.
                        if (end >= hi){
                          branch = 0;
                        } else if (InterpolationSearch.mode != Mode.CURRENT){
                          branch = 1;
                        } else {
                          branch = 3;
                        }
                      }
                    } else {
                      branch = 2;
                    }
                  } else {
                    branch = 4;
                  }
                } else {
                  branch = 6;
                }
              } else {
                branch = 7;
              }
            } else {
              branch = 8;
            }
            // nextLo is assigned only on the two ways out of machine: the break machine in the
            // default case and the step after the switch. It becomes the next round's lo.
            int nextLo;
            // Each case tests state bits and then does one of three things: jumps to another case
            // with continue, restarts the entry choice with continue retry, or breaks out of the
            // switch to the step that follows it.
            machine: while (true) {
              switch (branch){
                case 0:
                  // Case 0 forwards to 8, 6, 5, 3, 2, 1, 4 or 7 depending on which bits remain. It
                  // breaks out of the switch only when every test falls through.
                  if ((state & 0x20) != 0){
                    state &= 0xdb28cfb4;
                    branch = 8;
                    continue;
                  }
                  if ((state & 0x8000000) == 0){
                    if ((state & 0x40000) == 0){
                      state &= 0xc81f2dcb;
                      branch = 6;
                      continue;
                    }
                    if ((state & 0x2000000) == 0){
                      state &= 0x89d88ae8;
                      branch = 5;
                      continue;
                    }
                    if ((state & 0x20) == 0){
                      if ((state & 0x1000) == 0){
                        state &= 0x130932af;
                        branch = 3;
                        continue;
                      }
                      if ((state & 0x20000) != 0){
                        state &= 0xb0cad355;
                        branch = 2;
                        continue;
                      }
                      if ((state & 0x400000) != 0){
                        state &= 0x478ccc0f;
                        branch = 1;
                        continue;
                      }
                      if ((state & 0x400000) != 0){
                        state &= 0x1879083d;
                        continue retry;
                      }
                      state &= 0xfe3e5b83;
                      // ~0xcb & 0xcb is zero, as any value ANDed with its own complement is. hit
                      // becomes 0, so the step after the switch ends the machine unless the phase
                      // is ACTIVE.
                      hit = ~0xcb & 0xcb;
                      break;
                    }
                    branch = 4;
                    continue;
                  }
                  branch = 7;
                  continue;
                case 1:
                  // Case 1 forwards on bits 0x4000000, 0x40000, 0x8000000, 0x8000 and 0x400000
                  // before its inner chain, which may move edge.
                  if ((state & 0x4000000) != 0){
                    if ((state & 0x40000) == 0){
                      state &= 0x7ee32d96;
                      branch = 7;
                      continue;
                    }
                    if ((state & 0x8000000) != 0){
                      state &= 0xb73df790;
                      branch = 6;
                      continue;
                    }
                    if ((state & 0x8000) != 0){
                      state &= 0xd74996ff;
                      branch = 5;
                      continue;
                    }
                    if ((state & 0x400000) == 0){
                      if ((state & 0x8000) == 0){
                        if ((state & 0x8000) == 0){
                          if ((state & 0x20) == 0){
                            if ((state & 0x1000) == 0){
                              state &= 0x72ecfdc7;
                              continue retry;
                            }
                            state &= 0x86a65817;
                            // Any mode other than START goes to case 2 and leaves edge as it is.
                            if (InterpolationSearch.mode != Mode.START){
                              branch = 2;
                              continue;
                            }
                            // In START mode, edge takes the probe value. edge is what cases 6 and
                            // 7 later pass to InterpolationSearch.wrap.
                            edge = probe;
                            branch = 3;
                            continue;
                          }
                          branch = 0;
                          continue;
                        }
                        branch = 2;
                        continue;
                      }
                      branch = 3;
                      continue;
                    }
                    branch = 4;
                    continue;
                  }
                  branch = 8;
                  continue;
                case 2:
                  // Case 2 can narrow the bracket. It needs bits 0x1000, 0x2000000 and 0x200000
                  // set and 0x400000 clear to reach the midpoint step.
                  if ((state & 0x1000) != 0){
                    if ((state & 0x2000000) != 0){
                      if ((state & 0x400000) != 0){
                        state &= 0xf147546f;
                        branch = 6;
                        continue;
                      }
                      if ((state & 0x200000) != 0){
                        if ((state & 0x200000) == 0){
                          state &= 0xef9dea4f;
                          branch = 4;
                          continue;
                        }
                        if ((state & 0x7fffffff) == 0){
                          state &= 0xb5f7c5d6;
                          branch = 3;
                          continue;
                        }
                        if ((state & 0x400000) != 0){
                          state &= 0xb8ec85d8;
                          branch = 1;
                          continue;
                        }
                        if ((state & 0x200000) != 0){
                          if ((state & 0x20000) != 0){
                            state &= 0x3eb933c5;
                            // With bit 0x20000 set, the midpoint step is skipped and the branch
                            // choice starts over.
                            continue retry;
                          }
                          state &= 0xfeb71ea8;
                          // edge moves to the midpoint of probe and edge, so probe 2.0 and edge
                          // 3.0 give 2.5, halving the gap before case 3 runs.
                          edge = 0.5 * (probe + edge);
                          branch = 3;
                          continue;
                        }
                        branch = 0;
                        continue;
                      }
                      branch = 5;
                      continue;
                    }
                    branch = 7;
                    continue;
                  }
                  branch = 8;
                  continue;
                case 3:
                  // Case 3 forwards unless bits 0x2000000, 0x40000 and 0x4000000 are set and
                  // 0x8000000 and 0x20000 are clear.
                  if ((state & 0x2000000) != 0){
                    if ((state & 0x8000000) == 0){
                      if ((state & 0x40000) != 0){
                        if ((state & 0x2000000) != 0){
                          if ((state & 0x4000000) == 0){
                            state &= 0x900c7fcb;
                            branch = 4;
                            continue;
                          }
                          if ((state & 0x7fffffff) != 0){
                            if ((state & 0x20000) == 0){
                              if ((state & 0x20000) == 0){
                                if ((state & 0x20000) != 0){
                                  state &= 0x5d89609e;
                                  continue retry;
                                }
                                state &= 0xb7bddae1;
                                // Only in the PENDING phase, with the sample at lo still below
                                // target, does hit get a fixed value before going to case 5.
                                // Otherwise control goes to case 4 and hit keeps its scanned
                                // value.
                                if (InterpolationSearch.phase != Phase.PENDING
                                    || !(SampleTable.points[lo] < target)){
                                  branch = 4;
                                  continue;
                                }
                                hit = 0x401 & 0x4acf;
                                branch = 5;
                                continue;
                              }
                              branch = 0;
                              continue;
                            }
                            branch = 1;
                            continue;
                          }
                          branch = 2;
                          continue;
                        }
                        branch = 5;
                        continue;
                      }
                      branch = 6;
                      continue;
                    }
                    branch = 7;
                    continue;
                  }
                  branch = 8;
                  continue;
                case 4:
                  // Case 4 needs bits 0x20000 and 0x8000000 clear to reach its inner tests.
                  // Otherwise it forwards to 8, 7, 6 or 5.
                  if ((state & 0x20000) == 0){
                    if ((state & 0x20000) == 0){
                      if ((state & 0x20000) == 0){
                        if ((state & 0x8000000) == 0){
                          if ((state & 0x8000000) != 0){
                            state &= 0x54fcd723;
                            branch = 3;
                            continue;
                          }
                          if ((state & 0x20) == 0){
                            if ((state & 0x400000) == 0){
                              if ((state & 0x7fffffff) == 0){
                                state &= 0xf7b12eb8;
                                branch = 0;
                                continue;
                              }
                              if ((state & 0x80000) == 0){
                                state &= 0xf67418a6;
                                // A zero hit makes the post-switch check end this machine round
                                // with lo moved one sample on.
                                hit = 0xb18 & ~0x4b19;
                                branch = 5;
                                continue;
                              }
                              // With bit 0x80000 still set, case 4 sends control back to retry
                              // instead of changing hit.
                              continue retry;
                            }
                            branch = 1;
                            continue;
                          }
                          branch = 2;
                          continue;
                        }
                        branch = 5;
                        continue;
                      }
                      branch = 6;
                      continue;
                    }
                    branch = 7;
                    continue;
                  }
                  branch = 8;
                  continue;
                case 5:
                  // Case 5 reaches its phase test only after a long chain of bit checks, each of
                  // which can forward elsewhere first.
                  if ((state & 0x7fffffff) != 0){
                    if ((state & 0x1000) != 0){
                      if ((state & 0x20) == 0){
                        if ((state & 0x1000) == 0){
                          state &= 0x9a973c87;
                          branch = 4;
                          continue;
                        }
                        if ((state & 0x8000) != 0){
                          state &= 0x3447a09a;
                          branch = 3;
                          continue;
                        }
                        if ((state & 0x200000) == 0){
                          state &= 0xad3ab3ee;
                          branch = 2;
                          continue;
                        }
                        if ((state & 0x1000) == 0){
                          state &= 0x918411ee;
                          branch = 1;
                          continue;
                        }
                        if ((state & 0x2000000) == 0){
                          state &= 0xd23c3b4f;
                          branch = 0;
                          continue;
                        }
                        if ((state & 0x200000) == 0){
                          state &= 0x5e775a64;
                          continue retry;
                        }
                        state &= 0xbf74bfcf;
                        // Case 5 goes to case 6 in the ACTIVE phase or when hit is nonzero. A zero
                        // hit outside ACTIVE goes to case 7, which makes the other kind of wrap
                        // call.
                        if (InterpolationSearch.phase == Phase.ACTIVE || hit != 0){
                          branch = 6;
                          continue;
                        }
                        branch = 7;
                        continue;
                      }
                      branch = 6;
                      continue;
                    }
                    branch = 7;
                    continue;
                  }
                  branch = 8;
                  continue;
                case 6:
                  // Case 6 forwards on cleared bits. The wrap call below needs bits 0x2000000,
                  // 0x4000000, 0x1000 and 0x40000 set and 0x20, 0x20000 and 0x8000000 clear.
                  if ((state & 0x2000000) == 0){
                    state &= 0x4f210e0b;
                    branch = 8;
                    continue;
                  }
                  if ((state & 0x4000000) == 0){
                    state &= 0xaa68f969;
                    branch = 7;
                    continue;
                  }
                  if ((state & 0x4000000) == 0){
                    state &= 0xc63e2132;
                    branch = 5;
                    continue;
                  }
                  if ((state & 0x2000000) != 0){
                    if ((state & 0x20) == 0){
                      if ((state & 0x1000) == 0){
                        state &= 0x5f88d867;
                        branch = 2;
                        continue;
                      }
                      if ((state & 0x20000) != 0){
                        state &= 0x95832e14;
                        branch = 1;
                        continue;
                      }
                      if ((state & 0x8000000) == 0){
                        if ((state & 0x40000) != 0){
                          state &= 0xbe265008;
                          // Hands the bracket to InterpolationSearch: edge as the value and lo to
                          // end as the sample range. It then leaves the switch for the step after
                          // it.
                          InterpolationSearch.wrap(sampler, edge, lo, end);
                          break;
                        }
                        continue retry;
                      }
                      branch = 0;
                      continue;
                    }
                    branch = 3;
                    continue;
                  }
                  branch = 4;
                  continue;
                case 7:
                  // Case 7 makes the wrap call against the sampler's current curve. It needs bits
                  // 0x4000000, 0x1000, 0x2000000 and 0x200000 set and 0x20, 0x20000, 0x400000 and
                  // 0x8000000 clear.
                  if ((state & 0x4000000) != 0){
                    if ((state & 0x1000) == 0){
                      state &= 0x39cc396f;
                      branch = 6;
                      continue;
                    }
                    if ((state & 0x20) != 0){
                      state &= 0xab504ea5;
                      branch = 5;
                      continue;
                    }
                    if ((state & 0x2000000) != 0){
                      if ((state & 0x20000) == 0){
                        if ((state & 0x200000) != 0){
                          if ((state & 0x4000000) != 0){
                            if ((state & 0x400000) == 0){
                              if ((state & 0x8000000) != 0){
                                state &= 0x3ab87d3b;
                                continue retry;
                              }
                              state &= 0x972592f4;
                              // Passes edge with a zero third argument and no lo to end range,
                              // unlike the call in case 6.
                              InterpolationSearch.wrap(CurveSampler.current(), edge, 0.0);
                              break;
                            }
                            branch = 0;
                            continue;
                          }
                          branch = 1;
                          continue;
                        }
                        branch = 2;
                        continue;
                      }
                      branch = 3;
                      continue;
                    }
                    branch = 4;
                    continue;
                  }
                  branch = 8;
                  continue;
                default:
                  // The default case handles branch 8, the value every case forwards to when its
                  // first bit test fails.
                  if ((state & 0x8000000) != 0){
                    state &= 0xc3649600;
                    branch = 7;
                    continue;
                  }
                  if ((state & 0x7fffffff) != 0){
                    if ((state & 0x20000) == 0){
                      if ((state & 0x2000000) == 0){
                        state &= 0x63e068c;
                        branch = 4;
                        continue;
                      }
                      if ((state & 0x8000) != 0){
                        state &= 0x39f873a0;
                        branch = 3;
                        continue;
                      }
                      if ((state & 0x1000) != 0){
                        if ((state & 0x4000000) == 0){
                          state &= 0x95c302c6;
                          branch = 1;
                          continue;
                        }
                        if ((state & 0x40000) != 0){
                          if ((state & 0x20) == 0){
                            state &= 0x8fae569a;
                            // The only direct way out of machine. The next round starts a fixed
                            // step past end, where this round's crossing search stopped, so the
                            // same samples are not scanned again.
                            nextLo = end + (0xc8b & 0x145);
                            break machine;
                          }
                          continue retry;
                        }
                        branch = 0;
                        continue;
                      }
                      branch = 2;
                      continue;
                    }
                    branch = 5;
                    continue;
                  }
                  branch = 6;
                  continue;
              }
              // After a case breaks out of the switch, the stepped phase always continues through
              // the default case. Other phases move lo one sample on and end the machine once hit
              // is 0.
              if (InterpolationSearch.phase == Phase.ACTIVE){
                branch = 8;
                continue;
              }
              // Outside ACTIVE, lo advances by one sample, so lo 7 becomes 8 on the next round.
              nextLo = lo + 1;
              if (hit == 0){
                break;
              }
              branch = 8;
            }
            // Clears further state bits between rounds; as everywhere in this method, no bit is
            // set.
            state &= 0xf6bdb77f;
            lo = nextLo;
            // Rounds continue while the new lo leaves a fixed margin below hi. Once it passes that
            // point, finished is set and scan moves to its exit check.
            if (nextLo <= hi - (0x3808 ^ 0x3809)){
              break;
            }
            finished = 1;
            continue scan;
          }
        }
      }
      // Reached only when bit 0x400000 was set at the top of the pass, so the next pass goes
      // straight to the exit check.
      finished = 1;
    }
  }

  /**
   * Every constructor except the no-argument one ends here. Id, UUID, position, type and data are
   * copied unchanged, and only the angles and velocity are converted into the forms flush() sends.
   */
  private void initAll(int entityId, UUID uuid, double x, double y, double z, float yaw, float pitch, EntityType<?> type, int data, Vec3 velocity) {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int salt = -1315824948;
    this.entityId = entityId;
    this.uuid = uuid;
    this.x = x;
    this.y = y;
    this.z = z;
    // Angles go out as one byte: 256 steps per full turn.
    this.yaw = MathHelper.packAngle(yaw * 256.0f / 360.0f);
    // Pitch uses the same 256-steps-per-turn scale as yaw, so 180 degrees enters packAngle as
    // 128.0.
    this.pitch = MathHelper.packAngle(pitch * 256.0f / 360.0f);
    this.type = type;
    this.data = data;
    // Velocity goes out as fixed-point shorts (1/8000 per unit), clamped to +-3.9.
    this.velocityX = (int)(MathHelper.clamp(velocity.x, -3.9, 3.9) * 8000.0);
    // The cast truncates toward zero, so 1.23456 * 8000 = 9876.48 stores 9876. The clamp keeps
    // each product within ±31200, which fits the shorts flush() sends.
    this.velocityY = (int)(MathHelper.clamp(velocity.y, -3.9, 3.9) * 8000.0);
    // Z gets the same clamp and scale. An input of -5.0 clamps to -3.9 and stores -31200, the
    // bottom of the range the getters can map back.
    this.velocityZ = (int)(MathHelper.clamp(velocity.z, -3.9, 3.9) * 8000.0);
  }

  /**
   * Supplies a fixed data constant, so every packet built from an entity alone carries the same
   * data value.
   */
  private void initFromEntity(Entity entity) {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = -639140689;
    this.initFromEntityData(entity, (0x502d & ~0x50ad));
  }

  /**
   * Every field except data is pulled from the entity, including its own type. Velocity comes from
   * getVelocity() and still passes through initAll's clamp, so a fast entity is sent at ±3.9 per
   * axis at most.
   */
  private void initFromEntityData(Entity entity, int data) {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = 1796306883;
    this.initAll(entity.getId(), entity.getUuid(), entity.getX(), entity.getY(), entity.getZ(), entity.yaw, entity.pitch, entity.getType(), data, entity.getVelocity());
  }

  /**
   * Position comes from pos and the type from the argument, in place of the entity's own. The id,
   * UUID, angles and velocity still come from the entity and are converted in initAll as usual.
   */
  private void initFromEntityPos(Entity entity, EntityType<?> type, int data, PackedVec3i pos) {
    if (2 == 0) {
      outer: while (true) {
        System.out.println("#0");
        if (2 != 0) {
          inner: while (true) {
            System.out.println("#1");
            if (2 == 0) {
              break;
            }
            while (true) {
              System.out.println("#2");
              if (2 != 0) {
                while (true) {
                  System.out.println("#3");
                  if (2 == 0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2 != 0) {
                      System.out.println("#5");
                      if (2 != 0) {
                        break outer;
                      }
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    int mask = 839560176;
    this.initAll(entity.getId(), entity.getUuid(), pos.getX(), pos.getY(), pos.getZ(), entity.yaw, entity.pitch, type, data, entity.getVelocity());
  }
}
