#!/usr/bin/python3
"""Stand-in for the app's backend HTTP API and for its devices over MQTT.

HTTP: every endpoint of the app's Retrofit services (ProprietorService, FamilyService, RoomService,
DeviceService, FileService, WeatherService, MqttService) under /ruipoint/main/, answering with the
envelopes the app's models expect: {"success", "code": 20000|50000, "message", "data": {"items"}}.
It keeps accounts, captchas, SMS codes, phone tokens, homes, rooms, members, invitation codes,
devices, uploaded files and MQTT credentials in memory. Weather comes from weather.json, the
device catalogue from device_categories.json (both next to this file).

MQTT: the broker is Debian's mosquitto, started by ../standins.sh. This program adds each user's
credentials to its password file and makes it reload (SIGHUP). One paho client speaks for every
device saved through device/save (online 402, status 302 -> 303, Unbind 401 -> offline 404 and,
for the cast mirror, projection 305, name 306 and remote keys 307).

Test control endpoints (not part of the real API) live under /stub/: sms, captcha, state, device,
drop (?path=<API path>&on=1|0: requests to that path get their connection closed, no answer).
Run it through ../standins.sh; it needs the broker's port, password file and pid.
"""
import argparse
import base64
import json
import os
import random
import re
import shutil
import signal
import socket
import struct
import subprocess
import threading
import time
import traceback
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

import paho.mqtt.client as mqtt

HERE = os.path.dirname(os.path.abspath(__file__))
PREFIX = "/ruipoint/main/"
LOCK = threading.RLock()  # guards all state; HTTP threads and the MQTT thread both take it
RNG = random.SystemRandom()
SMS_TTL = 300
CAST_MIRROR = "Module_000M1016"
# The app's own rules (CommonUtil.kt)
PHONE_RE = re.compile(r"(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57]|19[89]|166)[0-9]{8}")
PASSWORD_RE = re.compile(r"(?!^(\d+|[a-zA-Z]+|[,.~!@#$%^&*?]+)$)[\w~!@#$%^&*?]{8,20}", re.ASCII)
EMAIL_RE = re.compile(r"[^@\s]+@[^@\s]+\.[^@\s]+")
DEVICE_ID_RE = re.compile(r"[A-Za-z0-9_.:-]{1,64}")  # used as MQTT topics: no / + #
DEFAULT_ROOMS = {
    "zh_CN": ["客厅", "主卧", "次卧", "厨房", "书房", "餐厅"],
    "en": ["Living room", "Master bedroom", "Second bedroom", "Kitchen", "Study", "Dining room"],
}
CAPTCHA_CHARS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ"  # no I or O: they read as 1 and 0

DB = {k: {} for k in ("users", "homes", "rooms", "members", "devices", "files",
                      "invitations", "phoneTokens", "mqttUsers")}
CAPTCHAS = {}  # phone -> captcha text
SMS = {}       # phone -> (code, expiry time)
SMS_LAST = {}  # phone -> last code sent, for /stub/sms
DROPPED = set()  # API paths whose requests go unanswered, for /stub/drop
_ids = iter(range(100001, 10 ** 12))


class Fail(Exception):
    """Refused input: answered with code 50000 and this message."""


def new_id():
    return str(next(_ids))


def iso(t=None):
    return time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(t))


def load_json(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


# ------------------------------------------------------------------------------------------
# Captcha picture: a tiny 5x7 bitmap font drawn into an RGB PNG (zlib + struct, no imaging lib)

FONT = {
    "0": "01110 10001 10011 10101 11001 10001 01110", "1": "00100 01100 00100 00100 00100 00100 01110",
    "2": "01110 10001 00001 00010 00100 01000 11111", "3": "11110 00001 00001 01110 00001 00001 11110",
    "4": "00010 00110 01010 10010 11111 00010 00010", "5": "11111 10000 11110 00001 00001 10001 01110",
    "6": "00110 01000 10000 11110 10001 10001 01110", "7": "11111 00001 00010 00100 01000 01000 01000",
    "8": "01110 10001 10001 01110 10001 10001 01110", "9": "01110 10001 10001 01111 00001 00010 01100",
    "A": "01110 10001 10001 11111 10001 10001 10001", "B": "11110 10001 10001 11110 10001 10001 11110",
    "C": "01110 10001 10000 10000 10000 10001 01110", "D": "11100 10010 10001 10001 10001 10010 11100",
    "E": "11111 10000 10000 11110 10000 10000 11111", "F": "11111 10000 10000 11110 10000 10000 10000",
    "G": "01110 10001 10000 10111 10001 10001 01111", "H": "10001 10001 10001 11111 10001 10001 10001",
    "J": "00111 00010 00010 00010 00010 10010 01100", "K": "10001 10010 10100 11000 10100 10010 10001",
    "L": "10000 10000 10000 10000 10000 10000 11111", "M": "10001 11011 10101 10101 10001 10001 10001",
    "N": "10001 10001 11001 10101 10011 10001 10001", "P": "11110 10001 10001 11110 10000 10000 10000",
    "Q": "01110 10001 10001 10001 10101 10010 01101", "R": "11110 10001 10001 11110 10100 10010 10001",
    "S": "01111 10000 10000 01110 00001 00001 11110", "T": "11111 00100 00100 00100 00100 00100 00100",
    "U": "10001 10001 10001 10001 10001 10001 01110", "V": "10001 10001 10001 10001 10001 01010 00100",
    "W": "10001 10001 10001 10101 10101 10101 01010", "X": "10001 10001 01010 00100 01010 10001 10001",
    "Y": "10001 10001 01010 00100 00100 00100 00100", "Z": "11111 00001 00010 00100 01000 10000 11111",
}


def png(width, height, rgb):
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    stride = width * 3
    raw = b"".join(b"\0" + bytes(rgb[y * stride:(y + 1) * stride]) for y in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def captcha_data_uri(text, scale=4, gap=8):
    width, height = gap + len(text) * (5 * scale + gap), 7 * scale + 2 * gap
    rgb = bytearray(RNG.randint(215, 255) for _ in range(width * height * 3))  # speckled background

    def dot(x, y, color):
        if 0 <= x < width and 0 <= y < height:
            rgb[(y * width + x) * 3:(y * width + x) * 3 + 3] = bytes(color)
    for _ in range(4):  # a few thin noise lines
        y0, y1, color = RNG.randrange(height), RNG.randrange(height), [RNG.randint(90, 200) for _ in range(3)]
        for x in range(width):
            dot(x, y0 + (y1 - y0) * x // width, color)
    for i, ch in enumerate(text):
        x0, y0 = gap + i * (5 * scale + gap), gap + RNG.randint(-gap // 2, gap // 2)
        color = [RNG.randint(0, 110) for _ in range(3)]
        for row, bits in enumerate(FONT[ch].split()):
            for col, bit in enumerate(bits):
                if bit == "1":
                    for dy in range(scale):
                        for dx in range(scale):
                            dot(x0 + col * scale + dx, y0 + row * scale + dy, color)
    return "data:image/png;base64," + base64.b64encode(png(width, height, rgb)).decode()


# ------------------------------------------------------------------------------------------
# The broker (mosquitto, run by standins.sh) and the device stand-ins

class Broker:
    """Adds users to mosquitto's password file and waits until the reloaded broker takes them."""

    def __init__(self, port, passwd_file, pid):
        self.port, self.file, self.pid = port, passwd_file, pid
        self.tool = shutil.which("mosquitto_passwd") or "/usr/bin/mosquitto_passwd"

    def add_user(self, name, password):
        subprocess.run([self.tool, "-b", self.file, name, password], check=True, capture_output=True)
        os.kill(self.pid, signal.SIGHUP)
        deadline = time.time() + 5
        while not self.accepts(name, password):
            if time.time() > deadline:
                raise RuntimeError("mosquitto did not take the credentials of " + name)
            time.sleep(0.05)

    def remove_user(self, name):
        # No reload here: mosquitto would drop the user's open session at once, where a broker that
        # checks the backend only at connect lets it finish (the app still sends its notices after
        # deleting the account). The next reload, when a user is added, takes the removal.
        subprocess.run([self.tool, "-D", self.file, name], check=True, capture_output=True)

    def accepts(self, name, password):
        """Sends a bare MQTT 3.1.1 CONNECT and reads the CONNACK's return code."""
        def s(text):
            return struct.pack(">H", len(text.encode())) + text.encode()
        body = s("MQTT") + bytes([4, 0xC2, 0, 10]) + s("stubcheck%06d" % RNG.randrange(10 ** 6)) + s(name) + s(password)
        try:
            with socket.create_connection(("127.0.0.1", self.port), timeout=2) as c:
                c.sendall(bytes([0x10, len(body)]) + body)  # remaining length < 128 here
                ack = c.recv(4)
                c.sendall(b"\xe0\x00")
            return len(ack) == 4 and ack[3] == 0
        except OSError:
            return False


class Devices:
    """Stand-ins for the devices: one paho client speaks for every device the backend saved."""
    SUFFIXES = ("Unbind", "Projection", "Name", "Control")

    def __init__(self, port, username, password):
        self.state = {}  # device id -> what /stub/device shows
        self.ready = threading.Event()
        self.client = mqtt.Client(client_id="stub-devices-%d" % os.getpid())
        self.client.username_pw_set(username, password)
        self.client.on_connect = self.on_connect
        self.client.on_message = self.on_message
        self.client.connect("127.0.0.1", port, keepalive=30)
        self.client.loop_start()
        if not self.ready.wait(10):
            raise SystemExit("device stand-ins could not connect to the broker")

    def on_connect(self, client, userdata, flags, rc):
        if rc != 0:
            print("device stand-ins: broker refused the connection, rc=%s" % rc, flush=True)
            return
        with LOCK:
            for did in self.state:
                client.subscribe([(did + s, 1) for s in ("",) + self.SUFFIXES])
        self.ready.set()

    def send(self, topic, obj, retain=False):
        payload = b"" if obj is None else json.dumps(obj, ensure_ascii=False, separators=(",", ":")).encode()
        self.client.publish(topic, payload, qos=1, retain=retain)

    def bind(self, device, adcode):
        did = device["id"]
        st = self.state[did] = {
            "id": did, "type": device["type"], "name": device["name"], "online": True, "deleted": False,
            "unbindReceived": False, "temp": device["temperature"] or "23.5", "humidity": device["humidity"] or "45",
            "wifi": "StubHome-WiFi", "statusRequests": 0, "projection": None, "names": [], "controls": []}
        self.send(did + "Unbind", None, retain=True)  # a 401 left from an earlier binding would unbind it at once
        self.client.subscribe([(did + s, 1) for s in ("",) + self.SUFFIXES])
        self.send(did, {"mqttCode": 402}, retain=True)
        if device["type"] == CAST_MIRROR:
            st["projection"] = {"mqttCode": 305, "adcode": adcode, "wallpaper": [0], "weatherMode": 0,
                                "weatherEnterTime": 0, "wallpaperInterval": 0, "castMode": 1,
                                "wifiName": st["wifi"], "deviceName": device["name"], "controls": 0}
            self.send(did + "Projection", st["projection"], retain=True)

    def hold(self, did, query):
        """Sets what the device holds (temp, humidity, wifi: /stub/device); a cast mirror reports its Wi-Fi again."""
        st = self.state[did]
        for key in ("temp", "humidity", "wifi"):
            st[key] = query.get(key, [st[key]])[0]
        if "wifi" in query and st["projection"] is not None:
            st["projection"]["wifiName"] = st["wifi"]
            self.send(did + "Projection", st["projection"], retain=True)

    def offline(self, did, deleted=False):
        st = self.state.get(did)
        if st is None:
            return
        st["deleted"] = st["deleted"] or deleted
        if st["online"]:
            st["online"] = False
            self.send(did, {"mqttCode": 404}, retain=True)

    def on_message(self, client, userdata, msg):
        with LOCK:
            did, kind = msg.topic, ""
            if did not in self.state:
                kind = next((s for s in self.SUFFIXES if msg.topic.endswith(s)), "")
                did = msg.topic[:len(msg.topic) - len(kind)]
            st = self.state.get(did)
            if st is None or not msg.payload:
                return
            try:
                data = json.loads(msg.payload.decode("utf-8"))
                code = data.get("mqttCode")
            except (ValueError, AttributeError):
                print("device %s: unreadable message on %s: %r" % (did, msg.topic, msg.payload), flush=True)
                return
            if kind == "Unbind" and code == 401:
                st["unbindReceived"] = True
                self.offline(did)
                self.send(did + "Unbind", None, retain=True)
            elif not st["online"]:
                return
            elif kind == "" and code == 302:  # its own 303/402/404 echoes are ignored
                st["statusRequests"] += 1
                self.send(did, {"mqttCode": 303, "temp": st["temp"], "humidity": st["humidity"]})
            elif kind == "Projection" and code == 305:
                st["projection"] = data
            elif kind == "Name" and code == 306:
                st["names"].append(data.get("deviceName"))
                st["name"] = data.get("deviceName") or st["name"]
            elif kind == "Control" and code == 307:
                st["controls"].append(data.get("controls"))


BROKER = None
DEVICES = None
UPLOADS = None
WEATHER = load_json("weather.json")
CATEGORIES = load_json("device_categories.json")["categories"]


# ------------------------------------------------------------------------------------------
# Requests, lookups and the shapes the app's models read

class Req:
    def __init__(self, query, body, ctype):
        self.query, self.body, self.ctype = query, body, ctype or ""
        if self.ctype.lower().startswith("application/x-www-form-urlencoded"):  # the app's password fields
            self.query = dict(query, **parse_qs(body.decode("utf-8"), keep_blank_values=True))

    def arg(self, name, default=""):
        return self.query.get(name, [default])[0]

    def need(self, name):
        value = self.arg(name).strip()
        if not value:
            raise Fail(name + " is required")
        return value

    def json(self):
        try:
            data = json.loads(self.body.decode("utf-8"))
        except ValueError:
            data = None
        if not isinstance(data, dict):
            raise Fail("a JSON object body is required")
        return data

    def parts(self):
        """Multipart body (multipart/form-data, or multipart/mixed with form-data parts): name -> bytes."""
        m = re.search(r'boundary="?([^";]+)"?', self.ctype)
        if not self.ctype.lower().startswith("multipart/") or not m:
            raise Fail("a multipart body is required")
        parts = {}
        for chunk in self.body.split(b"--" + m.group(1).encode())[1:]:
            if chunk.startswith(b"--"):
                break
            head, _, data = chunk.partition(b"\r\n\r\n")
            name = re.search(r'[;\s]name="([^"]*)"', head.decode("utf-8", "replace"))
            if name:
                parts[name.group(1)] = data[:-2] if data.endswith(b"\r\n") else data
        return parts


def get(table, key, what):
    record = DB[table].get(key or "")
    if record is None:
        raise Fail(what + " not found")
    return record


def user_by_account(account):
    return next((u for u in DB["users"].values() if account in (u["phone"], u["username"])), None)


def user_by_phone(phone):
    return next((u for u in DB["users"].values() if u["phone"] == phone), None)


def owned_home(fid, uid):
    home = get("homes", fid, "home")
    if home["proprietorId"] != uid:
        raise Fail("only the home's owner may do this")
    return home


def members_of(fid):
    return sorted((m for m in DB["members"].values() if m["familyId"] == fid), key=lambda m: m["roleType"])


def membership(fid, uid):
    return next((m for m in members_of(fid) if m["userId"] == uid), None)


def rooms_of(fid):
    return sorted((r for r in DB["rooms"].values() if r["familyId"] == fid), key=lambda r: r["order"])


def devices_of(fid):
    return [d for d in DB["devices"].values() if d["familyId"] == fid]


def user_out(u):
    return dict(u, password="")  # the app puts the typed password in itself


def room_out(r):
    return {k: r[k] for k in ("id", "name", "familyId", "createTime", "updateTime")}


def home_out(h):
    return dict(h, roomList=[room_out(r) for r in rooms_of(h["id"])], memberCount=len(members_of(h["id"])),
                deviceCount=len(devices_of(h["id"])), status=0)


def member_out(m):
    u = DB["users"].get(m["userId"], {})
    return dict(m, name=u.get("nickName") or u.get("username", ""), photo=u.get("photo") or "")


def device_out(d):
    room = DB["rooms"].get(d["roomId"] or "")
    return dict(d, roomName=room["name"] if room else None, familyName=DB["homes"][d["familyId"]]["name"])


def check_password(password):
    if not PASSWORD_RE.fullmatch(password or ""):
        raise Fail("the password needs 8-20 letters, digits or ~!@#$%^&*? of at least two kinds")


def check_phone(phone):
    if not PHONE_RE.fullmatch(phone or ""):
        raise Fail("invalid phone number")


def use_sms_code(phone, code):
    sent = SMS.get(phone)
    if not sent or sent[1] < time.time() or sent[0] != (code or "").strip():
        raise Fail("wrong or expired SMS code")
    del SMS[phone]


def save_upload(subdir, data):
    if not data:
        raise Fail("the file is empty")
    rel = "%s/%s.jpg" % (subdir, new_id())
    os.makedirs(os.path.join(UPLOADS, subdir), exist_ok=True)
    with open(os.path.join(UPLOADS, rel), "wb") as f:
        f.write(data)
    return rel


def new_room(fid, name, order):
    rid = new_id()
    DB["rooms"][rid] = {"id": rid, "name": name, "familyId": fid, "createTime": iso(), "updateTime": iso(), "order": order}


def add_member(fid, uid, role):
    mid = new_id()
    DB["members"][mid] = {"id": mid, "familyId": fid, "userId": uid, "roleType": role, "status": 0,
                          "createTime": iso(), "updateTime": iso()}


def delete_device(did):
    DB["devices"].pop(did, None)
    DEVICES.offline(did, deleted=True)


def delete_home(fid):
    for table in ("rooms", "members"):
        for key in [k for k, v in DB[table].items() if v["familyId"] == fid]:
            del DB[table][key]
    for d in devices_of(fid):
        delete_device(d["id"])
    for code in [c for c, f in DB["invitations"].items() if f == fid]:
        del DB["invitations"][code]
    del DB["homes"][fid]


# ------------------------------------------------------------------------------------------
# Endpoints. A handler returns data.items; raising Fail answers 50000 with its message.
# common=True marks CommonResponse endpoints, whose refusals carry data.items = false.

ROUTES = {}


def route(method, path, common=False):
    def register(fn):
        ROUTES[path] = (method, common, fn)
        return fn
    return register


@route("GET", "proprietor/imageCode")
def image_code(r):
    phone = r.need("phone")
    check_phone(phone)
    CAPTCHAS[phone] = "".join(RNG.choice(CAPTCHA_CHARS) for _ in range(4))
    return captcha_data_uri(CAPTCHAS[phone])


@route("GET", "proprietor/checkImageCode", common=True)
def check_image_code(r):
    if CAPTCHAS.get(r.arg("phone")) is None or CAPTCHAS[r.arg("phone")] != r.arg("imageCode").strip().upper():
        raise Fail("wrong picture code")
    return True


@route("GET", "proprietor/sendCode")
def send_code(r):
    phone = r.need("phone")
    check_image_code(r)
    del CAPTCHAS[phone]
    code = "%06d" % RNG.randrange(10 ** 6)
    SMS[phone], SMS_LAST[phone] = (code, time.time() + SMS_TTL), code
    print("SMS to %s: %s" % (phone, code), flush=True)
    return "sent"


@route("POST", "proprietor/register")
def register(r):
    b = r.json()
    username, phone, password = (b.get("username") or "").strip(), b.get("phone") or "", b.get("password") or ""
    if b.get("agree") is not True:
        raise Fail("please accept the user agreement")
    if not username:
        raise Fail("username is required")
    check_phone(phone)
    check_password(password)
    if user_by_account(username) or user_by_account(phone):
        raise Fail("this username or phone is already registered")
    use_sms_code(phone, b.get("code"))
    uid = new_id()
    DB["users"][uid] = {"id": uid, "username": username, "nickName": None, "birthday": None, "email": None,
                        "password": password, "phone": phone, "gender": None, "photo": None,
                        "createTime": iso(), "updateTime": iso()}
    return user_out(DB["users"][uid])


@route("POST", "proprietor/login")
def login(r):
    u = user_by_account(r.need("account"))
    if u is None or u["password"] != r.arg("password"):
        raise Fail("wrong account or password")
    return user_out(u)


@route("GET", "proprietor/findById")
def find_user(r):
    return user_out(get("users", r.arg("id"), "user"))


@route("POST", "proprietor/updateById", common=True)
def update_user(r):
    b = r.json()
    u = get("users", b.get("id"), "user")
    if b.get("nickName") is not None and not b["nickName"].strip():
        raise Fail("the nickname must not be empty")
    birthday = b.get("birthday")
    if birthday:
        try:
            birthday = time.strftime("%Y-%m-%dT00:00:00Z", time.strptime(birthday, "%Y-%m-%d"))
        except ValueError:
            raise Fail("birthday must look like 2000-01-31")
    for key, value in (("nickName", b.get("nickName")), ("gender", b.get("gender")), ("birthday", birthday)):
        if value is not None:
            u[key] = value or None
    u["updateTime"] = iso()
    return True


@route("POST", "proprietor/modifyPassword", common=True)
def modify_password(r):
    b = r.json()
    u = DB["users"].get(b.get("account") or "") or user_by_account(b.get("account"))  # the app sends the id
    if u is None:
        raise Fail("user not found")
    if u["password"] != b.get("oldPassword"):
        raise Fail("the old password is wrong")
    if b.get("newPassword") != b.get("confirmPassword"):
        raise Fail("the new passwords do not match")
    check_password(b.get("newPassword"))
    u["password"], u["updateTime"] = b["newPassword"], iso()
    return True


@route("POST", "proprietor/resetPassword", common=True)
def reset_password(r):
    u = user_by_phone(r.need("phone"))
    if u is None:
        raise Fail("no account uses this phone")
    check_password(r.arg("password"))
    use_sms_code(u["phone"], r.arg("code"))
    u["password"], u["updateTime"] = r.arg("password"), iso()
    return True


@route("POST", "proprietor/modifyPhone", common=True)
def modify_phone(r):
    u, phone = get("users", r.arg("id"), "user"), r.arg("phone")
    if u["password"] != r.arg("password"):
        raise Fail("wrong password")
    check_phone(phone)
    if user_by_phone(phone) not in (None, u):
        raise Fail("this phone is already used by another account")
    use_sms_code(phone, r.arg("code"))
    u["phone"], u["updateTime"] = phone, iso()
    return True


@route("POST", "proprietor/modifyEmail", common=True)
def modify_email(r):
    u = get("users", r.arg("id"), "user")
    if not EMAIL_RE.fullmatch(r.arg("email")):
        raise Fail("invalid email address")
    use_sms_code(u["phone"], r.arg("code"))
    u["email"], u["updateTime"] = r.arg("email"), iso()
    return True


@route("GET", "proprietor/deleteByPhone", common=True)
def delete_account(r):
    u = user_by_phone(r.need("phone"))
    if u is None:
        raise Fail("no account uses this phone")
    for h in [h for h in DB["homes"].values() if h["proprietorId"] == u["id"]]:
        delete_home(h["id"])
    for key in [k for k, m in DB["members"].items() if m["userId"] == u["id"]]:
        del DB["members"][key]
    for key in [k for k, f in DB["files"].items() if f["userId"] == u["id"]]:
        del DB["files"][key]
    DB["phoneTokens"].pop(u["id"], None)
    if u["id"] in DB["mqttUsers"]:
        BROKER.remove_user(DB["mqttUsers"].pop(u["id"])["username"])
    del DB["users"][u["id"]]
    return True


@route("POST", "proprietor/uploadUserPhoto")
def upload_photo(r):
    u = get("users", r.arg("id"), "user")
    u["photo"] = save_upload("photo", r.parts().get("file"))
    u["updateTime"] = iso()
    return u["photo"]


@route("GET", "proprietor/bindPhoneToken", common=True)
def bind_token(r):
    # Robolectric's ANDROID_ID may be null, in which case Retrofit drops the parameter: keep ""
    DB["phoneTokens"][get("users", r.arg("userId"), "user")["id"]] = r.arg("phoneToken")
    return True


@route("GET", "proprietor/userIdHasBindingPhoneToken", common=True)
def has_token(r):
    if r.arg("userId") not in DB["users"]:
        return False
    stored = DB["phoneTokens"].get(r.arg("userId"))
    # Never bound yet counts as bound: login's bindPhoneToken may still be on its way (no ordering)
    return stored is None or stored == r.arg("phoneToken")


@route("GET", "mqtt-user/findById")
def mqtt_user(r):
    if r.arg("isUserId") != "true":
        raise Fail("only isUserId=true is supported")
    uid = get("users", r.arg("id"), "user")["id"]
    if uid not in DB["mqttUsers"]:
        creds = {"username": "app-" + uid, "password": "%032x" % RNG.getrandbits(128)}
        BROKER.add_user(creds["username"], creds["password"])
        DB["mqttUsers"][uid] = creds
    return DB["mqttUsers"][uid]


@route("POST", "family/saveOrUpdate", common=True)
def save_home(r):
    b = r.json()
    home = DB["homes"].get(b.get("id") or "")
    owner = get("users", b.get("proprietorId"), "user") if home is None else None
    if (home is None or "name" in b) and not (b.get("name") or "").strip():
        raise Fail("the home's name must not be empty")
    if home is None:
        fid = new_id()
        home = DB["homes"][fid] = {"id": fid, "name": "", "province": "", "city": "", "area": "", "adCode": "",
                                   "address": "", "longitude": 0.0, "latitude": 0.0, "proprietorId": owner["id"],
                                   "createTime": iso(), "updateTime": iso()}
        add_member(fid, owner["id"], 1)
    for key in ("name", "province", "city", "area", "adCode", "address"):
        if isinstance(b.get(key), str):
            home[key] = b[key].strip() if key == "name" else b[key]
    for key in ("longitude", "latitude"):
        if isinstance(b.get(key), (int, float)):
            home[key] = float(b[key])
    # Rooms: known ids are renamed and reordered, id "" are new ones (HomeCustomRoomFragment),
    # "0" is the home screen's "all devices" tab. Deleting goes through room/deleteById.
    for order, item in enumerate(b.get("roomList") or []):
        room, name = DB["rooms"].get(item.get("id") or ""), (item.get("name") or "").strip()
        if room and room["familyId"] == home["id"]:
            room.update(name=name or room["name"], order=order, updateTime=iso())
        elif not item.get("id") and name:
            new_room(home["id"], name, order)
    home["updateTime"] = iso()
    return True


@route("GET", "family/findListByProprietorId")
def list_homes(r):
    uid = get("users", r.arg("proprietorId"), "user")["id"]
    return [home_out(h) for h in DB["homes"].values() if membership(h["id"], uid)]


@route("POST", "family/deleteById", common=True)
def delete_home_endpoint(r):
    delete_home(owned_home(r.arg("id"), r.arg("userId"))["id"])
    return True


@route("GET", "invitation-code/getInvitationCode")
def invitation_code(r):
    fid = owned_home(r.arg("familyId"), r.arg("userId"))["id"]
    code = "".join(RNG.choice(CAPTCHA_CHARS) for _ in range(6))
    DB["invitations"][code] = fid
    return code


@route("GET", "family-member/addToFamily", common=True)
def join_home(r):
    fid = DB["invitations"].get(r.arg("code").strip().upper())
    if fid is None:
        raise Fail("unknown invitation code")
    uid = get("users", r.arg("userId"), "user")["id"]
    if membership(fid, uid):
        raise Fail("already a member of this home")
    add_member(fid, uid, 2)
    return True


@route("GET", "family-member/findByFamilyId")
def list_members(r):
    return [member_out(m) for m in members_of(get("homes", r.arg("familyId"), "home")["id"])]


@route("GET", "family-member/removeFromFamily", common=True)
def remove_member(r):
    # proprietorId is the user acting, userId the member leaving (both the same when one leaves)
    home, actor, target = get("homes", r.arg("familyId"), "home"), r.arg("proprietorId"), r.arg("userId")
    member = membership(home["id"], target)
    if member is None:
        raise Fail("not a member of this home")
    if target == home["proprietorId"]:
        raise Fail("the owner cannot leave the home; delete it instead")
    if actor not in (target, home["proprietorId"]):
        raise Fail("only the home's owner may remove members")
    del DB["members"][member["id"]]
    return True


@route("GET", "room/findDefaultRoomList")
def default_rooms(r):
    names = DEFAULT_ROOMS.get(r.arg("language"))
    if names is None:
        raise Fail("language must be zh_CN or en")
    return [{"id": "default-%d" % i, "name": n, "familyId": "", "createTime": iso(), "updateTime": iso()}
            for i, n in enumerate(names, 1)]


@route("GET", "room/findListByFamilyId")
def list_rooms(r):
    return [room_out(x) for x in rooms_of(get("homes", r.arg("familyId"), "home")["id"])]


def owned_room(r):
    home = owned_home(r.arg("familyId"), r.arg("userId"))
    room = get("rooms", r.arg("id"), "room")
    if room["familyId"] != home["id"]:
        raise Fail("room not found in this home")
    return room


@route("GET", "room/deleteById", common=True)
def delete_room(r):
    room = owned_room(r)
    for d in devices_of(room["familyId"]):
        if d["roomId"] == room["id"]:
            d["roomId"] = None
    del DB["rooms"][room["id"]]
    return True


@route("GET", "room/updateById", common=True)
def rename_room(r):
    room, name = owned_room(r), r.need("name")
    room.update(name=name, updateTime=iso())
    return True


@route("POST", "device/save", common=True)
def save_device(r):
    b = r.json()
    did = (b.get("deviceId") or "").strip()
    if not DEVICE_ID_RE.fullmatch(did):
        raise Fail("invalid device id")
    if not b.get("type") or not b.get("name"):
        raise Fail("device type and name are required")
    home = owned_home(b.get("familyId"), b.get("proprietorId"))
    room_id = b.get("roomId") or None
    if room_id and DB["rooms"].get(room_id, {}).get("familyId") != home["id"]:
        raise Fail("room not found in this home")
    old = DB["devices"].get(did, {})
    device = DB["devices"][did] = {
        "id": did, "name": b["name"], "type": b["type"], "photo": b.get("photo") or "",
        "temperature": b.get("temperature") or "", "humidity": b.get("humidity") or "",
        "winddirection": b.get("winddirection") or "", "windpower": b.get("windpower") or "",
        "adCode": home["adCode"] or b.get("cityCode") or "", "proprietorId": home["proprietorId"],
        "familyId": home["id"], "roomId": room_id, "createTime": old.get("createTime", iso()),
        "updateTime": iso(), "status": 0}
    DEVICES.bind(device, home["adCode"])
    return True


@route("GET", "device/findListByFamilyId")
def list_devices(r):
    return [device_out(d) for d in devices_of(get("homes", r.arg("familyId"), "home")["id"])]


@route("POST", "device/deleteByIds", common=True)
def delete_devices(r):
    ids = r.json().get("ids")
    known = [i for i in ids if i in DB["devices"]] if isinstance(ids, list) else []
    if not known:
        raise Fail("device not found")
    for did in known:
        delete_device(did)
    return True


@route("POST", "device/updateNameById", common=True)
def rename_device(r):
    device, name = get("devices", r.arg("id"), "device"), r.need("name")
    device.update(name=name, updateTime=iso())
    return True


@route("POST", "device/relationFamilyRoom", common=True)
def device_to_room(r):
    device, room = get("devices", r.arg("id"), "device"), get("rooms", r.arg("roomId"), "room")
    if not (device["familyId"] == room["familyId"] == r.arg("familyId")):
        raise Fail("the device and the room are not in this home")
    device.update(roomId=room["id"], updateTime=iso())
    return True


@route("POST", "device/removeRelationWithRoom", common=True)
def device_out_of_room(r):
    device = get("devices", r.arg("id"), "device")
    if device["roomId"] is None or device["roomId"] != r.arg("roomId"):
        raise Fail("the device is not in this room")
    device.update(roomId=None, updateTime=iso())
    return True


@route("GET", "device-category/findAll")
def categories(r):
    return CATEGORIES


@route("POST", "file/uploadFile")
def upload_file(r):
    owner = r.need("userId")  # the cast mirror screens pass the device id here
    fid = new_id()
    url = save_upload("files", r.parts().get("file"))
    DB["files"][fid] = {"id": fid, "userId": owner, "fileUrl": url, "createTime": iso(), "updateTime": iso(),
                        "isSelect": False}
    return url


@route("GET", "file/findByUserId")
def list_files(r):
    owner = r.need("userId")
    return [f for f in DB["files"].values() if f["userId"] == owner]


@route("POST", "file/deleteFiles", common=True)
def delete_files(r):
    b = r.json()
    urls = b.get("fileUrls") if isinstance(b.get("fileUrls"), list) else []
    doomed = [k for k, f in DB["files"].items() if f["fileUrl"] in urls and f["userId"] == b.get("userId")]
    if not doomed:
        raise Fail("file not found")
    for key in doomed:
        path = os.path.join(UPLOADS, DB["files"].pop(key)["fileUrl"])
        if os.path.exists(path):
            os.remove(path)
    return True


@route("GET", "weather/getByAdCode")
def weather(r):
    code = r.need("citycode")
    # The app may pass a district code (AddressEntity prefers it): fall back to its city, 6 digits
    record = WEATHER.get(code) or (WEATHER.get(code[:4] + "00") if re.fullmatch(r"\d{6}", code) else None)
    if code.startswith("_") or not record:
        raise Fail("no weather for city code " + code)
    return record


# ------------------------------------------------------------------------------------------
# Pictures. The app loads them from two image hosts under three path prefixes (Glide); the pom makes
# this stand-in their HTTP proxy, so they arrive as proxy-form requests ("GET http://host/path").
# It serves the uploaded files at the paths it handed back and the placeholders in pictures/ (the
# catalogue's images, which the app also saves as its devices' photos).

IMAGE_HOSTS = ("api.vendor.example", "api.sample-app.example")
PICTURE_PREFIXES = ("/ruipoint/", "/assets/", "/media/")
PICTURES = os.path.join(HERE, "pictures")


def picture(url):
    """A proxy-form request: (status, the picture's bytes or a refusal's text)."""
    if url.hostname not in IMAGE_HOSTS:
        return 403, "this proxy serves only " + " and ".join(IMAGE_HOSTS)
    prefix = next((p for p in PICTURE_PREFIXES if url.path.startswith(p)), None)
    rel = os.path.normpath(url.path[len(prefix):]) if prefix else ".."
    for folder in (UPLOADS, PICTURES):
        path = os.path.join(folder, rel)
        if not rel.startswith(("..", "/")) and os.path.isfile(path):
            with open(path, "rb") as f:
                return 200, f.read()
    return 404, "no picture at " + url.path


# ------------------------------------------------------------------------------------------
# Test control endpoints under /stub/: (status, text or object)

def stub_endpoint(path, query):
    arg = query.get("phone", query.get("id", [""]))[0]
    if path == "/stub/sms":
        return (200, SMS_LAST[arg]) if arg in SMS_LAST else (404, "no SMS sent to that phone")
    if path == "/stub/captcha":
        return (200, CAPTCHAS[arg]) if arg in CAPTCHAS else (404, "no captcha for that phone")
    if path == "/stub/state":
        return 200, DB
    if path == "/stub/device":
        if "id" not in query:
            return 200, DEVICES.state
        if arg not in DEVICES.state:
            return 404, "no such device"
        DEVICES.hold(arg, query)
        return 200, DEVICES.state[arg]
    if path == "/stub/drop":
        (DROPPED.add if query.get("on", ["1"])[0] == "1" else DROPPED.discard)(query["path"][0])
        return 200, "ok"
    return None


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"  # OkHttp keeps connections alive; every answer has a length

    def do_GET(self):
        self.serve("GET")

    def do_POST(self):
        self.serve("POST")

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            body = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0], 16)
                body += self.rfile.read(size)
                self.rfile.readline()
                if size == 0:
                    return body
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def answer(self, status, payload, ctype=None):
        if isinstance(payload, bytes):
            data = payload
        elif isinstance(payload, str):
            data, ctype = payload.encode(), "text/plain; charset=utf-8"
        else:
            data, ctype = json.dumps(payload, ensure_ascii=False).encode(), "application/json; charset=utf-8"
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def answer_picture(self, url):
        status, data = picture(url)
        self.answer(status, data, "image/png" if url.path.endswith(".png") else "image/jpeg")

    def serve(self, method):
        url, body = urlsplit(self.path), self.read_body()
        if url.netloc:  # a proxy-form request, for a picture
            return self.answer_picture(url)
        query = parse_qs(url.query, keep_blank_values=True)
        with LOCK:
            stub = stub_endpoint(url.path, query) if url.path.startswith("/stub/") else None
            if stub:
                return self.answer(*stub)
            if url.path[len(PREFIX):] in DROPPED:
                self.close_connection = True  # a network failure, as the app sees it
                return
            entry = ROUTES.get(url.path[len(PREFIX):]) if url.path.startswith(PREFIX) else None
            if entry is None:
                return self.answer(404, "not found")
            try:
                if entry[0] != method:
                    raise Fail("use " + entry[0])
                items = entry[2](Req(query, body, self.headers.get("Content-Type")))
                reply = {"success": True, "code": 20000, "message": "success", "data": {"items": items}}
            except Exception as e:  # Fail, or a body of the wrong shape
                if not isinstance(e, Fail):
                    traceback.print_exc()
                reply = {"success": False, "code": 50000, "message": str(e) if isinstance(e, Fail) else "bad request",
                         "data": {"items": False} if entry[1] else None}
            self.answer(200, reply)


def main():
    global BROKER, DEVICES, UPLOADS
    p = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    p.add_argument("--http-port", type=int, default=18080)
    p.add_argument("--mqtt-port", type=int, default=18830)
    p.add_argument("--run-dir", required=True, help="uploaded files are kept under <run-dir>/uploads")
    p.add_argument("--passwd-file", required=True, help="mosquitto's password_file")
    p.add_argument("--mosquitto-pid", type=int, required=True, help="signalled (SIGHUP) to reload users")
    a = p.parse_args()
    UPLOADS = os.path.join(a.run_dir, "uploads")
    BROKER = Broker(a.mqtt_port, a.passwd_file, a.mosquitto_pid)
    device_password = "%032x" % RNG.getrandbits(128)
    BROKER.add_user("stub-devices", device_password)
    DEVICES = Devices(a.mqtt_port, "stub-devices", device_password)
    server = ThreadingHTTPServer(("127.0.0.1", a.http_port), Handler)
    with open(os.path.join(a.run_dir, "server.ready"), "w") as f:  # standins.sh waits for it
        f.write(str(os.getpid()))
    print("backend stand-in on http://127.0.0.1:%d%s, devices on the broker at 127.0.0.1:%d"
          % (a.http_port, PREFIX, a.mqtt_port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
