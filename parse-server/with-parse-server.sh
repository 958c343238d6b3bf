#!/usr/bin/env bash
# Runs a command beside a Parse Server on this machine: installs what is missing (Debian's
# PostgreSQL, parse-server from npm), starts a fresh PostgreSQL cluster and parse-server, seeds
# class TodosOsBlocos from blocos.json with the master key, runs the command, and stops both when
# it ends. Keys and address are the ones ConfigHelper names.
#   bash parse-server/with-parse-server.sh mvn -B test
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
app_id=extranoticias
client_key=extranoticias-client
master_key=extranoticias-master
pg_port=5433
parse_port=1337

if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
    apt-get update -qq && apt-get install -y -qq postgresql
fi
pg_bin=$(dirname "$(ls /usr/lib/postgresql/*/bin/initdb | tail -1)")
if [ ! -x "$here/node_modules/.bin/parse-server" ]; then
    (cd "$here" && npm install --no-audit --no-fund --loglevel=error)
fi

pg_data=$(mktemp -d /tmp/extranoticias-pg.XXXXXX)
chmod 755 "$pg_data"
chown postgres "$pg_data"
parse_pid=
stop() {
    [ -n "$parse_pid" ] && kill "$parse_pid" 2>/dev/null && wait "$parse_pid" 2>/dev/null
    runuser -u postgres -- "$pg_bin/pg_ctl" -D "$pg_data/db" -m fast stop >/dev/null 2>&1 || true
    rm -rf "$pg_data"
}
trap stop EXIT

runuser -u postgres -- "$pg_bin/initdb" -D "$pg_data/db" -A trust >/dev/null
runuser -u postgres -- "$pg_bin/pg_ctl" -D "$pg_data/db" -l "$pg_data/db.log" -w \
    -o "-p $pg_port -c listen_addresses=127.0.0.1 -k $pg_data" start >/dev/null
runuser -u postgres -- psql -q -h 127.0.0.1 -p $pg_port -d postgres \
    -c "CREATE ROLE parse LOGIN PASSWORD 'parse'" -c "CREATE DATABASE parse OWNER parse"

# Started from its temporary folder, where it writes its logs.
(cd "$pg_data" && exec "$here/node_modules/.bin/parse-server" --appId $app_id --masterKey $master_key --clientKey $client_key \
    --databaseURI "postgres://parse:parse@127.0.0.1:$pg_port/parse" --host 127.0.0.1 --port $parse_port \
    --logsFolder "$pg_data/logs" --mountPath /parse --serverURL "http://127.0.0.1:$parse_port/parse" > "$pg_data/parse.log" 2>&1) &
parse_pid=$!
for _ in $(seq 120); do
    [ "$(curl -s -o /dev/null -w '%{http_code}' http://127.0.0.1:$parse_port/parse/health)" = 200 ] && break
    kill -0 "$parse_pid" 2>/dev/null || { cat "$pg_data/parse.log"; exit 1; }
    sleep 0.5
done

# Each bloco of blocos.json becomes one object of class TodosOsBlocos.
node -e '
    const blocos = require(process.argv[1]);
    (async () => {
        for (const bloco of blocos) {
            const answer = await fetch(process.argv[2], {method: "POST", body: JSON.stringify(bloco), headers: {
                "X-Parse-Application-Id": process.argv[3], "X-Parse-Master-Key": process.argv[4], "Content-Type": "application/json"}});
            if (!answer.ok) throw new Error(answer.status + " " + await answer.text());
        }
    })().catch(e => { console.error(e.message); process.exit(1); });
' "$here/blocos.json" "http://127.0.0.1:$parse_port/parse/classes/TodosOsBlocos" $app_id $master_key

"$@"
