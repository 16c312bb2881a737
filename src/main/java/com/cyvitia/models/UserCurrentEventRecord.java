/*
 * Maps the UserCurrentEvent table to a model declaring no columns.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table(name = "UserCurrentEvent")
public class UserCurrentEventRecord extends Model {
}
