// Stand-in for the addressing SDK's prediction response; nothing here reads its content.
package com.lanrarix.addressing.v1.model;

public class PredictionResponse {
}
